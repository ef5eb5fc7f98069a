package it.evrinex.raiplaysound.player_core.media.service.exoplayer

/**
 * Forwards each new call state to the service.
 */
internal class InitializePlayerCallStateForwarder(
    private val service: ExoPlayerPlaybackService
) : (Int) -> Unit {

    override fun invoke(callState: Int) {
        service.callChangeStatFunc(callState)
    }

}
