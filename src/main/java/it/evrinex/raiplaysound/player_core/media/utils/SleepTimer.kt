/*
 * Runs a one-shot countdown for a sleep-timer preset, reporting the remaining time every second
 * through tickTask and calling finishTask when it expires. start always calls stop first, so each
 * instance drives at most one active CountDownTimer.
 */
package it.evrinex.raiplaysound.player_core.media.utils

import android.os.CountDownTimer
import java.util.Date

class SleepTimer(
    private val tickTask: (millisInFuture: Long) -> Unit,
    private val finishTask: () -> Unit
) {

    /**
     * Wall-clock end time in epoch milliseconds, reset to 0 by stop.
     */
    private var finishDateMs: Long = 0
    private var countDownTimer: CountDownTimer? = null

    fun start(sleepTimerType: String) {
        stop()
        val millisInFuture = getMillisInFuture(sleepTimerType)
        // OFF, EPISODE_END and unknown types give 0, so no countdown starts and the previous one
        // stays cancelled.
        if (millisInFuture > 0) {
            // For example, the 5-minute preset started at time T gives T + 300000.
            finishDateMs = Date().time + millisInFuture
            countDownTimer = object : CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    // Remaining time is measured against the wall-clock finish date
                    tickTask.invoke(finishDateMs - Date().time)
                }

                override fun onFinish() {
                    finishTask.invoke()
                }
            }.start()
        }
    }

    fun stop() {
        // Does nothing if start never built a timer; the cancelled reference is kept.
        countDownTimer?.apply {
            finishDateMs = 0
            this.cancel()
        }
    }

    private fun getMillisInFuture(sleepTimerType: String): Long {
        return when (sleepTimerType) {
            SLEEP_TIMER_OFF -> 0
            SLEEP_TIMER_5M -> 5 * 60 * 1000
            SLEEP_TIMER_10M -> 10 * 60 * 1000
            SLEEP_TIMER_15M -> 15 * 60 * 1000
            SLEEP_TIMER_30M -> 30 * 60 * 1000
            SLEEP_TIMER_45M -> 45 * 60 * 1000
            // Int products fit, the largest being 7,200,000 for two hours, before toLong widens
            // the result.
            SLEEP_TIMER_1H -> 1 * 60 * 60 * 1000
            SLEEP_TIMER_2H -> 2 * 60 * 60 * 1000
            else -> 0
        }.toLong()
    }

    companion object {
        const val COUNT_DOWN_INTERVAL: Long = 1000
        const val SLEEP_TIMER_OFF = "SLEEP_TIMER_OFF"
        const val SLEEP_TIMER_5M = "SLEEP_TIMER_5M"
        const val SLEEP_TIMER_10M = "SLEEP_TIMER_10M"
        const val SLEEP_TIMER_15M = "SLEEP_TIMER_15M"
        const val SLEEP_TIMER_30M = "SLEEP_TIMER_30M"
        const val SLEEP_TIMER_45M = "SLEEP_TIMER_45M"
        const val SLEEP_TIMER_1H = "SLEEP_TIMER_1H"
        const val SLEEP_TIMER_2H = "SLEEP_TIMER_2H"
        const val SLEEP_TIMER_EPISODE_END = "SLEEP_TIMER_EPISODE_END"
    }
}
