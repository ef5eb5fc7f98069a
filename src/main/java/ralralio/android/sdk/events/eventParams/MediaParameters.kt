package ralralio.android.sdk.events.eventParams

/**
 * name identifies the media, action is what the player did; position and duration are seconds.
 */
class MediaParameters(
    val name: String,
    val action: String,
    val position: Number,
    val duration: Number
) {
    var soundIsMuted: Boolean? = null
    var soundVolume: Int? = null
    var customCategories: Map<Int, String> = emptyMap()
}
