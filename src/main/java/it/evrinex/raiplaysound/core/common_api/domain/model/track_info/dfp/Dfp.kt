package it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp

import android.os.Parcel
import android.os.Parcelable

/**
 * The advertising (DFP) keys of a page or media item.
 */
data class Dfp(
    val escapeName: String,
    val escapedGenres: List<EscapedGenre>,
    val escapedTypology: List<EscapedTypology>,
    val label: String,
    val native: NativeDfp?,
    val escapedTypologyName: String,
    val escapedGenreName: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(EscapedGenre) ?: listOf(),
        parcel.createTypedArrayList(EscapedTypology) ?: listOf(),
        parcel.readString() ?: "",
        parcel.readParcelable(NativeDfp::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(escapeName)
        parcel.writeTypedList(escapedGenres)
        parcel.writeTypedList(escapedTypology)
        parcel.writeString(label)
        parcel.writeParcelable(native, flags)
        parcel.writeString(escapedTypologyName)
        parcel.writeString(escapedGenreName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Dfp> {
        override fun createFromParcel(parcel: Parcel): Dfp = Dfp(parcel)
        override fun newArray(size: Int): Array<Dfp?> = arrayOfNulls(size)
    }
}
