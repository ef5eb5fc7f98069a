package it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp

import android.os.Parcel
import android.os.Parcelable

data class EscapedGenre(val id: String, val name: String) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EscapedGenre> {
        override fun createFromParcel(parcel: Parcel): EscapedGenre = EscapedGenre(parcel)
        override fun newArray(size: Int): Array<EscapedGenre?> = arrayOfNulls(size)
    }
}
