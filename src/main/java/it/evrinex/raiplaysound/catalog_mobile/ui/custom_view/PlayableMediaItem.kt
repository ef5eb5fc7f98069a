package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view

/**
 * remainingMinutesToListen defaults to -1 and progress to 0 when a source gives neither, and
 * timeInterval stays empty unless a past event sets it.
 */
data class PlayableMediaItem(
    val id: String,
    val pathId: String,
    val channel: String,
    val title: String,
    val duration: String,
    var remainingMinutesToListen: Int? = -1,
    var progress: Int = 0,
    val timeInterval: String = ""
) {
    override fun toString(): String {
        return "PlayableMediaItem(id='$id', pathId='$pathId', channel='$channel', title='$title', duration='$duration', remainingMinutesToListen=$remainingMinutesToListen, progress=$progress, timeInterval='$timeInterval')"
    }
}
