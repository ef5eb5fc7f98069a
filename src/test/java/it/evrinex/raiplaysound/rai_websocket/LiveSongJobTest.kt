package it.evrinex.raiplaysound.rai_websocket

import androidx.lifecycle.LifecycleOwner
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.event_bus.model.MediaItemInformation
import it.evrinex.raiplaysound.event_bus.model.PlaybackStateChanged
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.PlayerHarness
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The live-song job from the app's start: while a live channel plays, the app authenticates on the
 * stand-in, connects to Debian's mosquitto on loopback over MQTT websockets and subscribes to the
 * channel's topic; a song published there reaches what the player's live screen observes.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSongJobTest {

    companion object {
        private lateinit var broker: Broker

        @BeforeClass
        @JvmStatic
        fun start() {
            broker = Broker()
            StandIn.backend.mqttPort = broker.webSocketPort
        }

        @AfterClass
        @JvmStatic
        fun stop() = broker.stop()
    }

    @After
    fun after() = AppStart.stop()

    @Test
    fun songPublishedOnTheChannelTopicIsShownAsOnAir() {
        // the playback service is made once the config is loaded, as when the catalog binds it
        val catalog = AppStart.launch(onStart = { if (it.endsWith(".CatalogActivity")) PlayerHarness.start() }) {
            it.javaClass.simpleName == "CatalogActivity"
        }.last() as LifecycleOwner
        val koin = GlobalContext.get()
        var shown: List<LiveSong> = emptyList()
        koin.get<RaiWebSocketMessageManager>().observeLiveSongMessage(catalog) { shown = it }

        // the player reports that the live channel plays (what its service tells the bus on playing)
        runBlocking {
            koin.get<PlayerEventBus>().invokeEvent(
                PlaybackStateChanged(
                    PlayerPlaybackState.PLAY,
                    MediaItemInformation("canaleuno", "Canale Uno", "", "", "", 0, "canaleuno", CatalogType.LIVE, true, "/dirette/canaleuno")
                )
            )
        }
        val publisher = Mqtt3Client.builder().serverHost("127.0.0.1").serverPort(broker.mqttPort).buildBlocking()
        publisher.connect()
        publisher.publishWith().topic("live-song/canaleuno").retain(true)
            .payload("""{"channel":"canaleuno","now":{"caption":"Song A","expireAt":4102444800}}""".toByteArray()).send()
        publisher.disconnect()

        AppStart.idleUntil { shown.isNotEmpty() }
        assertEquals("Song A", shown.single().currentSong?.caption)
        assertEquals(StandIn.backend.requests.count { it.path.startsWith("/websocket/auth") }, 1)
    }
}
