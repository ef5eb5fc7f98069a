package it.evrinex.raiplaysound.player_core

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The media notification: its controls are the custom actions, which reach the service as PLAYER_INTENT commands. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class NotificationJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After fun after() {
        PlayerHarness.stop()
        AppStart.stop()
    }

    private val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun player(): Notification? = shadowOf(notifications).allNotifications.firstOrNull { it.actions?.isNotEmpty() == true }

    private fun tap(title: String) = player()!!.actions.single { it.title == title }.actionIntent.send()

    /** Live radio's notification: its controls; pause and play from it. */
    @Test
    fun notificationControlsReachTheService() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        PlayerHarness.untilPlaying()
        AppStart.idleUntil { player() != null }
        // live at its edge: fast forward and go-to-live are shown disabled
        assertEquals(listOf("RESTART_LIVE", "REWIND_LIVE", "PAUSE", "FAST_FORWARD_LIVE.DISABLED", "GO_TO_LIVE.DISABLED"),
            player()!!.actions.map { shadowOf(it.actionIntent).savedIntent.action!!.removePrefix("it.evrinex.raiplaysound.playback.session.COMMAND.") })
        tap("Pause")
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        AppStart.idleUntil { player()!!.actions.any { it.title == "Play" } }
        tap("Play")
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PLAYING)
    }
}
