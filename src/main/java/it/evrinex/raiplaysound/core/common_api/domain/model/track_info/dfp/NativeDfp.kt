/*
 * Holds a type and a label and makes them Parcelable so they can be passed between Android
 * components. The secondary constructor must read the two strings in the same order that
 * writeToParcel writes them: type first, then label.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp

import android.os.Parcel
import android.os.Parcelable

data class NativeDfp(val type: String, val label: String): Parcelable{
    /**
     * A null string read from the parcel comes back as an empty string, so both fields are never
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeDfp> {
        override fun createFromParcel(parcel: Parcel): NativeDfp {
            return NativeDfp(parcel)
        }

        override fun newArray(size: Int): Array<NativeDfp?> {
            return arrayOfNulls(size)
        }
    }
}
