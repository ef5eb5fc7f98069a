/*
 * Hands each car connection state integer to the service's onCarConnectionUpdated; the block body
 * makes invoke return Unit.
 */
package it.evrinex.raiplaysound.player_core.media.service

private class OnDestroyCarConnectionFunction(
    private val service: MediaPlaybackService,
) : (Int) -> Unit {

    override fun invoke(connectionState: Int) {
        service.onCarConnectionUpdated(connectionState)
    }
}
