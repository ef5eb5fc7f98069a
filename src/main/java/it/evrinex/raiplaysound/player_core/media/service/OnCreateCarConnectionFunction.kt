/*
 * Forwards each car connection state integer to the service's onCarConnectionUpdated handler and
 * returns that call's result.
 */
package it.evrinex.raiplaysound.player_core.media.service

private class OnCreateCarConnectionFunction(
    private val service: MediaPlaybackService,
) : (Int) -> Unit {

    override fun invoke(connectionState: Int) = service.onCarConnectionUpdated(connectionState)
}
