package it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp

import android.os.Parcel
import android.os.Parcelable

data class EscapedTypology(val id: String, val name: String) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EscapedTypology> {
        override fun createFromParcel(parcel: Parcel): EscapedTypology = EscapedTypology(parcel)
        override fun newArray(size: Int): Array<EscapedTypology?> = arrayOfNulls(size)
    }
}
