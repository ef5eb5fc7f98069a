/*
 * Holds one immutable snapshot of an item's media, display, program and timing values plus
 * optional contacts, next to a shared separator constant.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

/**
 * Data-class equality, hashCode and copy span every constructor property, so instances differing
 * only in elapsedSeconds are unequal; only channelId, programTitle and contacts may be null.
 */
data class MediaItemCache(

    val uniqueName: String,
    val channelId: String?,

    val id: String,

    val mediaUri: String,
    val mediaPolisUrl: String,
    val advUri: String,


    val title: String,

    val artist: String,

    val displayTitle: String,
    val displaySubtitle: String,
    val displayDescription: String,
    val displayImageUrl: String,
    val landscapeImageUrl: String,

    val duration: Long,
    val flag: Int,
    val downloadStatus: Long,

    val pathId: String,
    val programId: String,
    val programName: String,
    val programType: String,
    val programPathId: String,
    val programDuration: Long,
    val programStartMS: Long,
    val programEndMS: Long,
    val programHexColor: String,
    val contextSeekId: String,
    val programTitle: String?,
    val weblink: String,
    val dfpLabel: String,
    val timeInterval: String,
    val day: String,
    val hasNext: Boolean,

    val createDate: String,
    val createTime: String,

    val elapsedSeconds: Int,

    val onAirService: Boolean,

    val contacts: ContactsCache?

) {

}

/**
 * Top-level const, so it is inlined at compile time and used without a class qualifier.
 */
const val SEPARATOR_LIST_NATIVE = "|=|"
