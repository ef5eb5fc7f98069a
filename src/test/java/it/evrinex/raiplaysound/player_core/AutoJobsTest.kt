package it.evrinex.raiplaysound.player_core

import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.player_core.media.service.exoplayer.ExoPlayerPlaybackService
import org.junit.After
import org.junit.AfterClass
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.auto.mapper.mapToAuto
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.usecase.library.state.getValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Android Auto: the car's browser walks the service's tree and plays from it and from a voice search. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class AutoJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After fun after() {
        PlayerHarness.stop()
        AppStart.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val children = mutableMapOf<String, List<MediaBrowserCompat.MediaItem>>()

    /** The car, as Android Auto's browser: connected without the app's hints. */
    private fun car(): MediaBrowserCompat {
        lateinit var browser: MediaBrowserCompat
        var connected = false
        browser = MediaBrowserCompat(app, ComponentName(app, ExoPlayerPlaybackService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() { connected = true }
        }, null).apply { connect() }
        AppStart.idleUntil { connected }
        return browser
    }

    private fun MediaBrowserCompat.load(parentId: String): List<MediaBrowserCompat.MediaItem> {
        subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) { children[parentId] = items }
        })
        AppStart.idleUntil { children[parentId] != null }
        return children[parentId]!!
    }

    /**
     * The car's browser (as Android Auto: no app hints, car projection on) gets the tree from the
     * root through the channels to a channel's live item, and plays it by media id; a voice search
     * plays its first episode.
     */
    @Test
    fun browseTreeAndPlayFromMediaIdAndSearch() {
        CarHost.install()
        PlayerHarness.catalog()
        val car = car()
        assertEquals("media_browsable_root", car.root)
        assertEquals(listOf("Homepage", "Canali", "Podcast", "Ricerca"), car.load(car.root).map { it.mediaId })
        assertTrue(car.load("Block-ultimi").all { it.isPlayable })
        val channel = car.load("Canali").single { it.mediaId == "Diretta-canaledue" }
        val live = car.load(channel.mediaId!!).first { it.isPlayable }
        assertEquals("Canale Due", live.mediaId)
        val controls = MediaControllerCompat(app, car.sessionToken).transportControls
        controls.playFromMediaId(live.mediaId, null)
        PlayerHarness.untilPlaying { it.startsWith("canaledue-") }
        controls.playFromSearch("viaggio", null)
        PlayerHarness.untilPlaying { it == "il-viaggio-puntata-01" }
    }

    /**
     * The tree's media ids: only the menu ids are roots; an id the tree has not shown resolves to
     * nothing (no children, no path, no queue); a played item's queue is its siblings, numbered by
     * position.
     */
    @Test
    fun mediaIdRules() {
        PlayerHarness.catalog()
        val car = car()
        car.load(car.root)
        val latest = car.load("Homepage").let { car.load("Block-ultimi") }
        val manager = GlobalContext.get().get<AutoMediaManager>()
        assertTrue(manager.isParentRoot("Canali"))
        assertFalse(manager.isParentRoot("Block-ultimi"))
        assertTrue(manager.getItemsForChild("nessuno").isEmpty())
        assertEquals("", manager.getPathId("nessuno"))
        assertTrue(manager.buildQueue("nessuno").isEmpty())
        assertTrue(manager.buildQueue(null).isEmpty())
        assertEquals(latest.map { it.mediaId }, manager.buildQueue(latest[2].mediaId).map { it.description.mediaId })
        assertEquals(listOf(0L, 1L, 2L, 3L), manager.buildQueue(latest[2].mediaId).map { it.queueId })
    }

    /** A channel page with no live metadata to show keeps its blocks and has no live item. */
    @Test
    fun channelPageWithoutLiveMetadata() {
        PlayerHarness.catalog()
        val page = GlobalContext.get().get<GetChannelPageInfo>().execute("/dirette/canaleuno.json").getValue<ChannelPageInfo>().mapToAuto(null)
        assertNull(page.live)
        assertTrue(page.blocks.isNotEmpty())
    }
}
