package it.evrinex.raiplaysound.rai_websocket

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A topic message becomes a LiveSong only with a current song that has a caption; the rest is dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveSongMessageTest {

    @Test
    fun usableMessagesAccumulateUntilCleared() {
        val manager = RaiWebSocketMessageManager()
        var shown: List<LiveSong> = emptyList()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        manager.observeLiveSongMessage(owner) { shown = it.toList() }

        manager.deliverMessage("""{"channel":"radio1","dateTs":1700000000,"now":{"caption":"Song A","expireAt":1700000180},"next":{"caption":"Song B"}}""", "t")
        manager.deliverMessage("""{"channel":"radio1","now":{"caption":"  "}}""", "t")
        manager.deliverMessage("""{"channel":"radio1","previous":{"caption":"Song Z"}}""", "t")
        manager.deliverMessage("""{"channel":""", "t")
        manager.deliverMessage("""{"channel":"radio1","now":{"caption":"Song C"}}""", "t")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Song A", "Song C"), shown.map { it.currentSong?.caption })
        assertEquals(1700000180L, shown.first().currentSong?.expireAt)
        assertEquals("Song B", shown.first().nextSong?.caption)
        assertEquals("radio1", shown.first().channel)

        manager.deleteOldMessages()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<LiveSong>(), shown)
    }
}
