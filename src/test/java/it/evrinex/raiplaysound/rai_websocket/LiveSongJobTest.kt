package it.evrinex.raiplaysound.rai_websocket

import android.widget.TextView
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.sticky_player.PlayerStickyFragment
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player_core.PlayerHarness
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The live-song job from the app's start: while a live channel plays, the app authenticates on the
 * stand-in, connects to Debian's mosquitto on loopback over MQTT websockets and subscribes to
 * `live-song/` + the channel's palinsesto_url; a song published there shows in the mini player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class LiveSongJobTest {

    companion object {
        private lateinit var broker: Broker

        @BeforeClass
        @JvmStatic
        fun start() {
            PlayerHarness.standIn()
            broker = Broker()
            StandIn.backend.mqttPort = broker.webSocketPort
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            broker.stop()
            PlayerHarness.restoreStandIn()
        }
    }

    @After
    fun after() {
        PlayerHarness.stop()
        AppStart.stop()
    }

    @Test
    fun songPublishedOnTheChannelTopicIsShownAsOnAir() {
        // the playback service is made when the catalog binds it (the config loaded), as on a device
        MediaSessionHost.install()
        val catalog = AppStart.launch(onStart = { if (it.endsWith(".CatalogActivity")) PlayerHarness.start() }) { it is CatalogActivity }.last() as CatalogActivity
        AppStart.idleUntil { PlayerHarness.connection.isConnected.value == true }
        catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        PlayerHarness.untilPlaying()
        val now = System.currentTimeMillis()
        val publisher = Mqtt3Client.builder().serverHost("127.0.0.1").serverPort(broker.mqttPort).buildBlocking()
        publisher.connect()
        publisher.publishWith().topic("live-song//palinsesto/days/canaleuno.json").retain(true)
            .payload("""{"channel":"canaleuno","dateTs":${now - 60_000},"now":{"caption":"Song A","expireAt":${now + 3_600_000}}}""".toByteArray()).send()
        publisher.disconnect()

        // the mini player's line turns from the programme to the song on air (every textChangeIntervalSeconds)
        val line = catalog.child<PlayerStickyFragment>().requireView().findViewById<TextView>(R.id.song_subtitle_textview)
        AppStart.idleUntil(60_000) { line.text.toString() == "Song A" }
    }
}
