package it.evrinex.raiplaysound.player_core

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.R as CatalogR
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import java.util.Date
import java.util.Locale

/** Playback from the catalog through the bound service: live radio, on demand, playlist, offline, sleep timer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class PlaybackJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After fun after() {
        PlayerHarness.stop()
        AppStart.stop()
    }

    private val today = SimpleDateFormat("dd-MM-yyyy", Locale.ITALY).format(Date())

    /** Live: the channel plays what its schedule has on air now; pause; another channel. */
    @Test
    fun liveRadio() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        PlayerHarness.untilPlaying { it.startsWith("canaleuno-$today-") }
        val onAir = PlayerHarness.connection.nowPlaying.value!!
        // what is on air: the schedule's event whose time interval holds the present hour
        val (from, to) = onAir.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION).split(" - ")
        val now = SimpleDateFormat("HH:mm", Locale.ITALY).format(Date())
        assertTrue("$from-$to at $now", now >= from && (now < to || to == "00:00"))
        assertTrue(StandIn.backend.requests.any { it.path.endsWith("/canaleuno.json/$today.json") })
        PlayerHarness.viewModel(catalog).pauseMedia()
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        catalog.goToPlayerLive("canaledue", "Canale Due", "", null, "")
        PlayerHarness.untilPlaying { it.startsWith("canaledue-$today-") }
    }

    /** On demand: an episode plays with the next one suggested; seek, speed, next and previous episode. */
    @Test
    fun onDemand() {
        val catalog = PlayerHarness.catalog()
        val player = PlayerHarness.viewModel(catalog)
        catalog.goToPlayerAOD("il-viaggio-puntata-01", "/audio/il-viaggio-puntata-01.json", "Il viaggio - capitolo 1", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying { it == "il-viaggio-puntata-01" }
        AppStart.idleUntil { PlayerHarness.connection.mediaAODHasNext.value == true }
        player.changeSpeed("1.5f")
        AppStart.idleUntil { PlayerHarness.connection.playbackState.value?.playbackSpeed == 1.5f }
        player.pauseMedia()
        player.seekTo(2000)
        AppStart.idleUntil { PlayerHarness.connection.playbackState.value?.position == 2000L }
        player.skipToNextAOD()
        AppStart.idleUntil { PlayerHarness.nowPlayingId == "il-viaggio-puntata-02" }
        player.skipToPreviousAOD()
        AppStart.idleUntil { PlayerHarness.nowPlayingId == "il-viaggio-puntata-01" }
    }

    /**
     * Resume position: a signed-in user's position in the episode (a minute long) is sent to the
     * user's seeks (on pause and on a seek), and playing the episode again resumes there; a position
     * saved within the last 5 s of the episode (by another device) restarts it.
     */
    @Test
    fun resumePosition() {
        val catalog = PlayerHarness.catalog()
        catalog.tab(CatalogR.id.menu_podcast)
        catalog.logIn()
        fun play(id: String, title: String) {
            catalog.goToPlayerAOD(id, "/audio/$id.json", title, "", "", "", "", "", null, null, true)
            PlayerHarness.untilPlaying { it == id }
        }
        fun position() = PlayerHarness.service.get().playerPosition()
        play("scienza-oggi-puntata-04", "Scienza oggi - puntata 4")
        fun sent() = StandIn.backend.requests.filter { it.path.startsWith("/user/seeks/insert/scienza-oggi-puntata-04/") }
            .map { Regex("\"elapsed_seconds\":(\\d+)").find(it.body)!!.groupValues[1].toInt() }
        val player = PlayerHarness.viewModel(catalog)
        player.pauseMedia()
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        AppStart.idleUntil { sent().lastOrNull() == (position() / 1000).toInt() } // the position sent on pause reaches the stand-in
        player.seekTo(20_000)
        AppStart.idleUntil { sent().lastOrNull() == 20 }
        play("il-viaggio-puntata-01", "Il viaggio - capitolo 1")
        play("scienza-oggi-puntata-04", "Scienza oggi - puntata 4")
        assertTrue("resumed at ${position()} ms", position() in 20_000L until 25_000L)

        play("il-viaggio-puntata-01", "Il viaggio - capitolo 1")
        CatalogStart.post("/user/seeks/insert/scienza-oggi-puntata-04/ContentSet-scienza-oggi", """{"elapsed_seconds":55,"total_seconds":60}""")
        play("scienza-oggi-puntata-04", "Scienza oggi - puntata 4")
        assertTrue("started at ${position()} ms", position() < 5_000L)
    }

    /** Playlist: the user's playlist plays from the chosen item, and the next control goes to its next item. */
    @Test
    fun playlist() {
        val catalog = PlayerHarness.catalog()
        val uname = PlayerHarness.playlist("scienza-oggi-puntata-01", "storie-della-sera-puntata-02")
        catalog.goToPlayerAODPersonalPlaylist("scienza-oggi-puntata-01", "Scienza oggi", "Sera", "", uname)
        PlayerHarness.untilPlaying { it == "scienza-oggi-puntata-01" }
        PlayerHarness.viewModel(catalog).skipToNext()
        AppStart.idleUntil { PlayerHarness.nowPlayingId == "storie-della-sera-puntata-02" }
    }

    /** Sleep timer: when it ends the episode (played on repeat) stops and the timer is off again. */
    @Test
    fun sleepTimerEndStopsPlayback() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerAOD("scienza-oggi-puntata-02", "/audio/scienza-oggi-puntata-02.json", "Scienza oggi", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying()
        PlayerHarness.viewModel(catalog).activeRepeatMode(true)
        SleepTimerViewModel(PlayerHarness.connection).startSleepTimer("SLEEP_TIMER_5M")
        AppStart.idle(TimeUnit.MINUTES.toMillis(4))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, PlayerHarness.state)
        assertEquals("SLEEP_TIMER_5M", PlayerHarness.connection.sleepTimerType.value)
        AppStart.idle(TimeUnit.MINUTES.toMillis(1))
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        assertEquals("SLEEP_TIMER_OFF", PlayerHarness.connection.sleepTimerType.value)
    }

    /**
     * Queue ends: past the last episode nothing is loaded and the previous one is the one queued
     * before it; before the programme's first episode the previous one is asked of the next-episode
     * service, there is none, and it stays.
     */
    @Test
    fun queueNavigationAtTheEnds() {
        val catalog = PlayerHarness.catalog()
        val player = PlayerHarness.viewModel(catalog)
        player.activeRepeatMode(true)
        catalog.goToPlayerAOD("il-viaggio-puntata-03", "/audio/il-viaggio-puntata-03.json", "Il viaggio - capitolo 3", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying { it == "il-viaggio-puntata-03" }
        assertEquals(listOf("il-viaggio-puntata-02", "il-viaggio-puntata-03"), PlayerHarness.service.get().mediaSource.toList().map { it.uniqueName })
        var asked = StandIn.backend.requests.size
        player.skipToNextAOD()
        AppStart.idle(1000)
        assertEquals("il-viaggio-puntata-03", PlayerHarness.nowPlayingId)
        assertTrue(StandIn.backend.requests.drop(asked).none { it.path.startsWith("/relinker/") })
        player.skipToPreviousAOD()
        AppStart.idleUntil { PlayerHarness.nowPlayingId == "il-viaggio-puntata-02" }

        catalog.goToPlayerAOD("il-viaggio-puntata-01", "/audio/il-viaggio-puntata-01.json", "Il viaggio - capitolo 1", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying { it == "il-viaggio-puntata-01" }
        asked = StandIn.backend.requests.size
        player.skipToPreviousAOD()
        AppStart.idleUntil { StandIn.backend.requests.drop(asked).any { it.path.startsWith("/user/episode/next/il-viaggio-puntata-01") } }
        AppStart.idle(1000)
        assertEquals("il-viaggio-puntata-01", PlayerHarness.nowPlayingId)
    }
}
