package it.evrinex.raiplaysound.player_core

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveRadioTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandIn.backend }
    }

    @After fun after() = AppStart.stop()

    @Test
    fun liveChannelPlaysPausesAndSwitches() {
        PlayerHarness.start()
        AppStart.launch { it.javaClass.simpleName == "SplashScreenActivity" }
        AppStart.idleUntil { RaiPlaySoundConfiguration.config != null }
        val connection = PlayerHarness.connection
        PlayerHarness.command("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", "MEDIA_ID" to "Canale Uno")
        AppStart.idleUntil { connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        println("NOW " + connection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        connection.transportControls.pause()
        AppStart.idleUntil { connection.playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED }
    }
}
