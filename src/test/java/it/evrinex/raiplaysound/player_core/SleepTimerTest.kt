package it.evrinex.raiplaysound.player_core

import android.app.Application
import android.os.Looper
import it.evrinex.raiplaysound.player_core.media.utils.SleepTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The sleep timer's arithmetic: each type's length, the remaining time of the ticks, the end, stop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepTimerTest {
    private val ticks = mutableListOf<Long>()
    private var ends = 0
    private val timer = SleepTimer({ ticks += it }, { ends++ })
    private fun advance(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(minutes, TimeUnit.MINUTES)

    @Test
    fun eachTypeEndsAfterItsLengthAndTicksCountDown() {
        mapOf("SLEEP_TIMER_5M" to 5L, "SLEEP_TIMER_45M" to 45L, "SLEEP_TIMER_2H" to 120L).forEach { (type, minutes) ->
            ticks.clear(); ends = 0
            timer.start(type)
            advance(minutes - 1)
            assertEquals(type, 0, ends)
            assertTrue(type, ticks.first() in TimeUnit.MINUTES.toMillis(minutes) - 2000..TimeUnit.MINUTES.toMillis(minutes))
            // the remaining time is read from the wall clock against the finish date, so no tick exceeds the length
            assertTrue(type, ticks.all { it <= TimeUnit.MINUTES.toMillis(minutes) })
            advance(1)
            assertEquals(type, 1, ends)
        }
    }

    @Test
    fun offEpisodeEndAndUnknownTypesStartNoCountdownAndStopCancels() {
        listOf("SLEEP_TIMER_OFF", "SLEEP_TIMER_EPISODE_END", "whatever").forEach { timer.start(it) }
        advance(180)
        assertEquals(0, ends)
        assertTrue(ticks.isEmpty())
        timer.start("SLEEP_TIMER_10M")
        advance(5)
        timer.stop()
        advance(10)
        assertEquals(0, ends)
    }
}
