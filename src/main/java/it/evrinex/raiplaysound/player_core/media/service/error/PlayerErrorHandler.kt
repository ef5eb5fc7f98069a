/*
 * Retries a stalled player on the main thread with growing delays, then reports a network error if
 * playback never returns. init stores the error details and posts resumePlayerRunnable, which asks
 * the listener to resume and re-posts itself with a delay picked from attempt. Once attempt passes
 * MAX_ATTEMPT, the stored details go to notifyNetworkError and reset clears everything and cancels
 * any pending run.
 */
package it.evrinex.raiplaysound.player_core.media.service.error

import android.os.Handler
import android.os.Looper

class PlayerErrorHandler(
    private val listener: PlayerErrorHandlerInterface
) {

    companion object {
        private const val FIRST_TRY = 5000L
        private const val SECOND_TRY = 10000L
        private const val THIRD_TRY = 15000L
        private const val FINAL_CHECK = 5000L

        const val MAX_ATTEMPT = 4
    }

    private var attempt = 1

    var isRunning = false
        private set

    private val handler = Handler(Looper.getMainLooper())

    private val resumePlayerRunnable = Runnable {
        // If the player is playing again, the chain stops here without calling reset, so isRunning
        // keeps its value.
        if (listener.isPlayerPlaying())
            return@Runnable

        // Starting from attempt 1, the listener is resumed four times, after waits of 5, 10, 15
        // and 5 seconds. The next check, 5 seconds later, finds attempt at 5 and reports.
        if (attempt <= MAX_ATTEMPT) {

            attempt++
            listener.resumePlayer()
            startResumePlayerRunnable()

        } else {
            listener.notifyNetworkError(errorMessage, errorStack, errorType)
            reset()
        }
    }

    private var errorMessage = ""
    private var errorStack = ""
    private var errorType = ""

    fun init(
        errorMessage: String = "",
        errorStack: String = "",
        errorType: String = ""
    ) {
        attempt = 1
        isRunning = true
        this.errorMessage = errorMessage
        this.errorStack = errorStack
        this.errorType = errorType
        startResumePlayerRunnable()
    }

    private fun startResumePlayerRunnable(): Boolean {
        val time = when (attempt) {
            1 -> FIRST_TRY
            2 -> SECOND_TRY
            3 -> THIRD_TRY
            else -> FINAL_CHECK
        }

        return handler.postDelayed(resumePlayerRunnable, time)
    }

    fun reset() {
        handler.removeCallbacks(resumePlayerRunnable)
        attempt = 1
        isRunning = false
        errorMessage = ""
        errorStack = ""
        errorType = ""
    }


    interface PlayerErrorHandlerInterface {

        fun resumePlayer()
        fun notifyNetworkError(errorMessage: String, errorStack: String, errorType: String)

        fun isPlayerPlaying(): Boolean
    }

}
