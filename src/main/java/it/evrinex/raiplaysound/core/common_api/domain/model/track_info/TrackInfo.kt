package it.evrinex.raiplaysound.core.common_api.domain.model.track_info

import android.os.Parcel
import android.os.Parcelable
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * The analytics and advertising description of a page or media item; passed to the player as the
 * "TRACK_INFO" extra.
 */
data class TrackInfo(
    val channel: String,
    val content: String,
    val date: String,
    val dfp: Dfp?,
    val domain: String,
    val editYear: String,
    val edition: String,
    val editor: String,
    val episodeNumber: String,
    val episodeTitle: String,
    val form: String,
    val genres: List<String>,
    val id: String,
    val listDateMo: List<String>,
    val mediaType: String,
    val pageType: String,
    val platform: String,
    val programGenres: List<String>,
    val programSubGenres: List<String>,
    val programTitle: String,
    val programTypology: String,
    val season: String,
    val section: String,
    val subGenres: List<String>,
    val subSection: String,
    val title: String,
    val typology: String,
    val year: String,
    val pageUrl: String,
    val mediaName: String,
    val nodmp: Boolean,
    val mediaContainer: MediaContainerInfo?,
    val origin: String,
    val target: String,
    val contextDfp: Dfp? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        channel = parcel.readString() ?: "",
        content = parcel.readString() ?: "",
        date = parcel.readString() ?: "",
        dfp = parcel.readParcelable(Dfp::class.java.classLoader),
        domain = parcel.readString() ?: "",
        editYear = parcel.readString() ?: "",
        edition = parcel.readString() ?: "",
        editor = parcel.readString() ?: "",
        episodeNumber = parcel.readString() ?: "",
        episodeTitle = parcel.readString() ?: "",
        form = parcel.readString() ?: "",
        genres = parcel.createStringArrayList() ?: listOf(),
        id = parcel.readString() ?: "",
        listDateMo = parcel.createStringArrayList() ?: listOf(),
        mediaType = parcel.readString() ?: "",
        pageType = parcel.readString() ?: "",
        platform = parcel.readString() ?: "",
        programGenres = parcel.createStringArrayList() ?: listOf(),
        programSubGenres = parcel.createStringArrayList() ?: listOf(),
        programTitle = parcel.readString() ?: "",
        programTypology = parcel.readString() ?: "",
        season = parcel.readString() ?: "",
        section = parcel.readString() ?: "",
        subGenres = parcel.createStringArrayList() ?: listOf(),
        subSection = parcel.readString() ?: "",
        title = parcel.readString() ?: "",
        typology = parcel.readString() ?: "",
        year = parcel.readString() ?: "",
        pageUrl = parcel.readString() ?: "",
        mediaName = parcel.readString() ?: "",
        nodmp = parcel.readInt() == 1,
        mediaContainer = parcel.readParcelable(MediaContainerInfo::class.java.classLoader),
        origin = parcel.readString() ?: "",
        target = parcel.readString() ?: "",
        contextDfp = parcel.readParcelable(Dfp::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(content)
        parcel.writeString(date)
        parcel.writeParcelable(dfp, flags)
        parcel.writeString(domain)
        parcel.writeString(editYear)
        parcel.writeString(edition)
        parcel.writeString(editor)
        parcel.writeString(episodeNumber)
        parcel.writeString(episodeTitle)
        parcel.writeString(form)
        parcel.writeStringList(genres)
        parcel.writeString(id)
        parcel.writeStringList(listDateMo)
        parcel.writeString(mediaType)
        parcel.writeString(pageType)
        parcel.writeString(platform)
        parcel.writeStringList(programGenres)
        parcel.writeStringList(programSubGenres)
        parcel.writeString(programTitle)
        parcel.writeString(programTypology)
        parcel.writeString(season)
        parcel.writeString(section)
        parcel.writeStringList(subGenres)
        parcel.writeString(subSection)
        parcel.writeString(title)
        parcel.writeString(typology)
        parcel.writeString(year)
        parcel.writeString(pageUrl)
        parcel.writeString(mediaName)
        parcel.writeInt(if (nodmp) 1 else 0)
        parcel.writeParcelable(mediaContainer, flags)
        parcel.writeString(origin)
        parcel.writeString(target)
        parcel.writeParcelable(contextDfp, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackInfo> {
        override fun createFromParcel(parcel: Parcel): TrackInfo = TrackInfo(parcel)
        override fun newArray(size: Int): Array<TrackInfo?> = arrayOfNulls(size)
    }
}
