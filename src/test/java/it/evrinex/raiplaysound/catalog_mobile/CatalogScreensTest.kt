package it.evrinex.raiplaysound.catalog_mobile

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenreItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.audio.AudioItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.AllChannelsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelHighlightsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelScheduleFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.CurrentStreamingFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.fragments.GenericPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.AudioItemListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.LoadMoreAudioListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.PlaylistItemListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.ExploreFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import it.evrinex.raiplaysound.catalog_mobile.ui.OfflineActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.PodcastDownloadFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.sticky_player.PlayerStickyFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player_core.PlayerHarness

/** The catalog's browsing jobs, each reached from the app's start on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class CatalogScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After
    fun after() {
        PlayerHarness.stop()
        AppStart.stop()
        CatalogStart.clearUserData()
    }

    private fun asked(path: String) = StandIn.backend.requests.any { it.path.startsWith(path) }

    @Test
    fun homeShowsTheRowsOfTheHomePage() {
        val catalog = CatalogStart.start()
        // Dirette, the sidekick block "In evidenza", Ultime puntate, Programmi, Generi
        assertEquals(5, catalog.list(R.id.home_recyclerview))
        // the bottom bar is the remote menu's: one tab a menu type, in its order, with its names
        val menu = catalog.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.menu_tablayout).menu
        assertEquals(listOf(R.id.menu_home, R.id.menu_channel, R.id.menu_podcast, R.id.menu_search, R.id.menu_other), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(listOf("Home", "Canali", "I miei podcast", "Cerca", "Altro"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun genreOpensItsGenericPage() {
        val catalog = CatalogStart.start()
        catalog.onItemClick(GenreItemUI("RaiPlaySound Genere Item", "/generi/musica.json", "musica", "", "Musica", ""), RowInfo("Generi", 3, "RaiPlaySound Slider Generi Block"))
        val genre = catalog.page<GenericPageFragment>()
        AppStart.idleUntil { genre.list(R.id.result_recyclerview) > 0 }
        assertTrue(asked("/generi/musica.json"))
    }

    @Test
    fun programmePageShowsItsEpisodesAndPlaylistTabsAndLoadsMore() {
        val catalog = CatalogStart.start()
        catalog.gotoProgramPage("/programmi/storie-della-sera.json")
        val programme = catalog.page<ProgramItemFragment>()
        val episodes = catalog.child<AudioItemListFragment>()
        AppStart.idleUntil { episodes.list(R.id.list_recyclerview) > 0 }
        val tabs = programme.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.section_tablayout)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        val playlists = catalog.child<PlaylistItemListFragment>()
        AppStart.idleUntil { playlists.list(R.id.list_recyclerview) > 0 }

        // a programme of more than 36 episodes shows 36 and its "see all" opens the whole list
        catalog.gotoProgramPage("/programmi/notturno.json")
        AppStart.idleUntil { catalog.page<ProgramItemFragment>() !== programme }
        val long = catalog.child<AudioItemListFragment>()
        AppStart.idleUntil { long.list(R.id.list_recyclerview) == 36 }
        long.requireView().findViewById<android.view.View>(R.id.see_all_button).performClick()
        val more = catalog.page<LoadMoreAudioListFragment>()
        AppStart.idleUntil { more.list(R.id.list_recyclerview) == 40 }
    }

    @Test
    fun episodePageShowsTheEpisode() {
        val catalog = CatalogStart.start()
        catalog.onAudioItemClick("/audio/storie-della-sera-puntata-01.json", "storie-della-sera", "/programmi/storie-della-sera.json", -1)
        val episode = catalog.page<AudioItemFragment>()
        AppStart.idleUntil { episode.requireView().findViewById<TextView>(R.id.title_textview).text.isNotEmpty() }
    }

    @Test
    fun channelsTabListsTheChannelsAndOpensAChannelPageAndWhatIsOnAir() {
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_channel)
        val channels = catalog.page<AllChannelsFragment>()
        AppStart.idleUntil { channels.list(R.id.all_channel_recyclerview) == 4 }

        catalog.goToChannelPage("/dirette/canaleuno.json")
        catalog.page<ChannelPageFragment>()
        val highlights = catalog.child<ChannelHighlightsFragment>()
        AppStart.idleUntil { highlights.list(R.id.channel_highlights_recyclerview) > 0 }
        val tabs = catalog.page<ChannelPageFragment>().requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.section_tablayout)
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        val podcasts = catalog.child<ChannelPodcastFragment>()
        AppStart.idleUntil { podcasts.list(R.id.channel_podcast_recyclerview) > 0 }
        tabs.getTabAt(2)!!.select()
        AppStart.idleUntil { catalog.child<ChannelScheduleFragment>().list(R.id.day_events_recyclerview) > 0 }

        catalog.goToCurrentStreaming()
        val onAir = catalog.page<CurrentStreamingFragment>()
        AppStart.idleUntil { onAir.list(R.id.current_streaming_recyclerview) == 3 }
        assertTrue(asked("/cms/dirette/onair.json"))
    }

    @Test
    fun searchGivesSuggestionsResultsAndHistory() {
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        catalog.logIn()
        catalog.tab(R.id.menu_search)
        val explore = catalog.page<ExploreFragment>()
        val box = explore.requireView().findViewById<SearchView>(R.id.box_searchview)
        box.setQuery("stor", false)
        AppStart.idleUntil { explore.list(R.id.query_recyclerview) > 0 }
        fun suggestions() = StandIn.backend.requests.count { it.path.startsWith("/user/search/suggest") }
        val suggested = suggestions()
        box.setQuery("storie", true)
        AppStart.idleUntil { explore.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.explore_recyclerview).adapter !is it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter }
        AppStart.idleUntil { explore.list(R.id.explore_recyclerview) > 1 }
        // the words typed are suggested 300 ms later, on the same list: the history is asked for after that
        AppStart.idleUntil { suggestions() > suggested }
        // the signed-in user's history: a header, then the search made
        box.setQuery("", false)
        AppStart.idleUntil { explore.list(R.id.query_recyclerview) == 2 && explore.row(R.id.query_recyclerview, 0).findViewById<TextView>(R.id.query_header_textview) != null }
        assertEquals("storie", explore.row(R.id.query_recyclerview, 1).findViewById<TextView>(R.id.query_textview).text.toString())
    }

    /** The sort sheet of the search's episodes: the mark moves to the option picked. */
    @Test
    fun searchSortMarksTheOptionPicked() {
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_search)
        val explore = catalog.page<ExploreFragment>()
        explore.requireView().findViewById<SearchView>(R.id.box_searchview).setQuery("storie", true)
        AppStart.idleUntil { explore.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.explore_recyclerview).adapter !is it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter }
        AppStart.idleUntil { explore.list(R.id.explore_recyclerview) > 1 }
        (0..1).map { explore.row(R.id.explore_recyclerview, it) }.first { it.findViewById<android.view.View>(R.id.filter_textview) != null }
            .findViewById<android.view.View>(R.id.filter_textview).performClick()
        val sort = catalog.child<it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment<*>>()
        AppStart.idleUntil { sort.list(R.id.list_recyclerview) == 2 }
        fun marked() = (0..1).filter { sort.row(R.id.list_recyclerview, it).findViewById<android.view.View>(R.id.active_imageview).visibility == android.view.View.VISIBLE }
        assertEquals(listOf(0), marked())
        sort.row(R.id.list_recyclerview, 1).performClick()
        assertEquals(listOf(1), marked())
    }

    /** The episode plays in the mini player; at its end the next one plays. */
    @Test
    fun playingAnEpisodeShowsTheMiniPlayer() {
        MediaSessionHost.install()
        val catalog = CatalogStart.start()
        catalog.onAudioItemClick("/audio/storie-della-sera-puntata-01.json", "storie-della-sera", "/programmi/storie-della-sera.json", -1)
        val episode = catalog.page<AudioItemFragment>()
        AppStart.idleUntil { episode.requireView().findViewById<TextView>(R.id.title_textview).text.isNotEmpty() }
        episode.requireView().findViewById<android.view.View>(R.id.playback_imageview).performClick()
        val title = catalog.child<PlayerStickyFragment>().requireView().findViewById<TextView>(R.id.song_title_textview)
        PlayerHarness.untilPlaying { it == "storie-della-sera-puntata-01" }
        AppStart.idleUntil { title.text.toString() == "Storie della sera - puntata 1" }
        PlayerHarness.untilPlaying { it == "storie-della-sera-puntata-02" }
        AppStart.idleUntil { title.text.toString() == "Storie della sera - puntata 2" }
    }

    @Test
    fun offlineAPageErrorOffersTheDownloadsWhichOpenOffline() {
        val catalog = CatalogStart.start()
        shadowOf(catalog.getSystemService(android.net.ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(catalog.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        catalog.gotoProgramPage("/programmi/non-in-archivio.json")
        val dialog = catalog.child<NetworkErrorDialogFragment>()
        dialog.requireView().findViewById<android.view.View>(R.id.secondary_button).performClick()
        val offline = shadowOf(catalog).nextStartedActivity
        val activity = Robolectric.buildActivity(OfflineActivity::class.java, offline).setup().get()
        activity.child<PodcastDownloadFragment>()
    }
}
