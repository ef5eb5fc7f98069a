package it.evrinex.raiplaysound.player_core.media.service

/**
 * Forwards each sleep timer tick to the service
 *
 * @param service service instance
 */
class SleepTimerTickTask(private val service: MediaPlaybackService) : (Long) -> Unit {
    /**
     * Passes remainingTime through unchanged, so its unit is whatever the timer supplies.
     */
    override fun invoke(remainingTime: Long) {
        service.sleepTimerTickTask(remainingTime)
    }
}
