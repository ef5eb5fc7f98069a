package it.evrinex.raiplaysound.player_core.media.service

/**
 * Forwards the end of the sleep timer to the service
 *
 * @param service service instance
 */
class SleepTimerFinishTask(private val service: MediaPlaybackService) : () -> Unit {
    /**
     * Adds no logic. The service decides what happens when the timer ends.
     */
    override fun invoke() {
        service.sleepTimerFinishTask()
    }
}
