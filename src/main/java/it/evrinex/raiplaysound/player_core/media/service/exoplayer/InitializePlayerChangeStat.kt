package it.evrinex.raiplaysound.player_core.media.service.exoplayer

/**
 * Forwards each new player state to the service.
 */
internal class InitializePlayerChangeStat(
    private val service: ExoPlayerPlaybackService
) : (Int) -> Unit {

    override fun invoke(newState: Int) {
        service.callChangeStatFunc(newState)
    }

}
