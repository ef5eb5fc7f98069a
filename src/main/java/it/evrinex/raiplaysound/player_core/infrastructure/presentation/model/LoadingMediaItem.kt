/*
 * Media item that adds a subtitle to the NowPlayingMediaItem fields and passes them to the parent
 * constructor in a different order from its own parameters.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

data class LoadingMediaItem(

    override val id: String,

    override val title: String,

    val subtitle: String,

    override val image: String,

    override val timeInterval: String,

    override val audioType: String

) : NowPlayingMediaItem(
    id,
    audioType,
    timeInterval,
    title,
    image
) {
    /**
     * Lists every field, including subtitle, which the parent never receives.
     */
    override fun toString(): String {
        return "LoadingMediaItem(id='$id', title='$title', subtitle='$subtitle', image='$image', timeInterval='$timeInterval', audioType='$audioType')"
    }
}
