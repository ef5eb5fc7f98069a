package it.evrinex.raiplaysound.player_core

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class LivePlayerJobTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandIn.backend }
    }

    @After fun after() = AppStart.stop()

    @Test
    fun liveRadio() {
        timber.log.Timber.plant(timber.log.Timber.DebugTree()); org.robolectric.shadows.ShadowLog.stream = System.out
        MediaSessionHost.install()
        val catalog = AppStart.launch { it is CatalogActivity }.last() as CatalogActivity
        PlayerHarness.addDecoders()
        AppStart.idleUntil { PlayerHarness.connection.isConnected.value == true }
        println("CONNECTED"); catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        repeat(20) { AppStart.idle() }
        println("PT " + PlayerHarness.connection.playerType + " cat=" + PlayerHarness.service.catalogType)
        try { AppStart.idleUntil { PlayerHarness.connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING } } finally { StandIn.backend.requests.forEach { println("REQ " + it.method + " " + it.path) } }
        println("NOW " + PlayerHarness.connection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
    }
}
