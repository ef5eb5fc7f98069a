package it.evrinex.raiplaysound.core.common_api.domain.model.track_info

import android.os.Parcel
import android.os.Parcelable

data class MediaContainerInfo(
    val title: String,
    val type: String,
    val contextUniquename: String,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(contextUniquename)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaContainerInfo> {
        override fun createFromParcel(parcel: Parcel): MediaContainerInfo = MediaContainerInfo(parcel)
        override fun newArray(size: Int): Array<MediaContainerInfo?> = arrayOfNulls(size)
    }
}
