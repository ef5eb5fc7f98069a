package it.evrinex.raiplaysound.catalog_mobile

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.PodcastBookmarksFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower.PodcastFollowerFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history.PodcastHistoryFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.clickRow
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.SettingsFragment
import it.evrinex.raiplaysound.setting.deletedownloads.fragment.DeleteDownloadFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.audio.AudioItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.AudioDownloadPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.PodcastDownloadFragment
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player_core.PlayerHarness
import org.junit.AfterClass
import org.koin.core.context.GlobalContext
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PlaylistItemPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PodcastPlaylistFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.EdittextBottomDialogFragment

/** My podcasts, behind the login, each section on the user's data that the stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class MyPodcastsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() = PlayerHarness.standIn()

        @AfterClass
        @JvmStatic
        fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After
    fun after() {
        PlayerHarness.stopDownloads()
        AppStart.stop()
        CatalogStart.clearUserData()
    }

    private fun CatalogActivity.myPodcasts(signedIn: Boolean = false): MyPodcastFragment {
        tab(R.id.menu_podcast)
        if (!signedIn) logIn()
        return page()
    }

    private fun MyPodcastFragment.section(label: Int) {
        val tabs = requireView().findViewById<TabLayout>(R.id.section_tablayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.id == label }.select()
        AppStart.idle()
    }

    @Test
    fun podcastTabAsksForLoginThenShowsTheHistory() {
        CatalogStart.post("/user/last-played/insert/storie-della-sera-puntata-01/ContentSet-storie-della-sera")
        val catalog = CatalogStart.start()
        val podcasts = catalog.myPodcasts()
        assertEquals(R.id.menu_podcast, catalog.findViewById<BottomNavigationView>(R.id.menu_tablayout).selectedItemId)
        podcasts.section(R.string.history_label)
        AppStart.idleUntil { catalog.child<PodcastHistoryFragment>().list(R.id.info_recyclerview) > 0 }
    }

    @Test
    fun followingAProgrammeListsItInFollows() {
        val catalog = CatalogStart.start()
        catalog.gotoProgramPage("/programmi/scienza-oggi.json")
        val programme = catalog.page<ProgramItemFragment>()
        // the button gets its click once the programme is loaded (before, it shows with none)
        val follow = programme.requireView().findViewById<android.view.View>(R.id.follow_button)
        AppStart.idleUntil { follow.isShown && follow.hasOnClickListeners() }
        follow.performClick()
        catalog.logIn()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path.startsWith("/user/followed/ContentSet-scienza-oggi/insert") || it.path == "/user/followed/insert" } }
        catalog.myPodcasts(signedIn = true).section(R.string.follow_label)
        AppStart.idleUntil { catalog.child<PodcastFollowerFragment>().list(R.id.info_recyclerview) > 0 }
    }

    @Test
    fun bookmarksAreListedByEpisodeAndOpenTheirList() {
        CatalogStart.post("/user/bookmarks/insert", """{"uname":"storie-della-sera-puntata-02","path_id":"/audio/storie-della-sera-puntata-02.json","elapsed_seconds":1}""")
        val catalog = CatalogStart.start()
        catalog.myPodcasts().section(R.string.bookmarks_label)
        val bookmarks = catalog.child<PodcastBookmarksFragment>()
        AppStart.idleUntil { bookmarks.list(R.id.info_recyclerview) > 0 }
    }

    /** A playlist renamed on its page after one of its episodes was deleted there keeps the others only. */
    @Test
    fun aPlaylistRenamedOnItsPageKeepsItsEpisodes() {
        val episodes = (1..2).joinToString(",") { """{"uname":"storie-della-sera-puntata-0$it","dlpath":"/audio/storie-della-sera-puntata-0$it.json"}""" }
        CatalogStart.post("/user/playlist/insert", """{"name":"Sera","description":"","items":[$episodes]}""")
        val catalog = CatalogStart.start()
        catalog.myPodcasts().section(R.string.playlist_label)
        val playlists = catalog.child<PodcastPlaylistFragment>()
        AppStart.idleUntil { playlists.list(R.id.playlist_recyclerview) > 0 }
        playlists.clickRow(R.id.playlist_recyclerview, 0)
        val page = catalog.page<PlaylistItemPageFragment>()
        AppStart.idleUntil { page.list(R.id.episode_recyclerview) == 2 }
        // the swipe's delete, as its confirmation runs it
        page.playlistItemsViewModel.deleteItem(page.args.uname, page.podcastPlaylistItemsAdapter.items[0])
        AppStart.idleUntil { page.list(R.id.episode_recyclerview) == 1 }
        page.requireView().findViewById<android.view.View>(R.id.edit_image).performClick()
        val rename = catalog.child<EdittextBottomDialogFragment>().requireView()
        rename.findViewById<android.widget.EditText>(R.id.edittext).setText("Serata")
        rename.findViewById<android.view.View>(R.id.action_button).performClick()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path.endsWith("/update") && it.body.contains("Serata") } }
        val update = StandIn.backend.requests.last { it.path.endsWith("/update") }
        assertEquals(false, update.body.contains("puntata-01"))
    }

    @Test
    fun leavingTheLoginBringsBackHome() {
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        lateinit var request: org.robolectric.shadows.ShadowActivity.IntentForResult
        AppStart.idleUntil {
            org.robolectric.Shadows.shadowOf(catalog).nextStartedActivityForResult?.also { request = it }?.intent?.component?.className == it.evrinex.login.ui.AccessActivity::class.java.name
        }
        org.robolectric.Shadows.shadowOf(catalog).receiveResult(request.intent, android.app.Activity.RESULT_CANCELED, android.content.Intent())
        AppStart.idleUntil { catalog.findViewById<BottomNavigationView>(R.id.menu_tablayout).selectedItemId == R.id.menu_home }
        assertEquals(null, CatalogStart.fragments(catalog.supportFragmentManager).firstOrNull { it is MyPodcastFragment && it.isResumed })
    }

    @Test
    fun aDownloadedEpisodeIsListedInDownloadsAndItsPage() {
        PlayerHarness.networkUp()
        val catalog = CatalogStart.start()
        catalog.myPodcasts()
        // the episode's download button; RaiDownloadService run as Android does (PlayerHarness.runDownloads)
        catalog.onAudioItemClick("/audio/il-viaggio-puntata-01.json", "il-viaggio", "/audiolibri/il-viaggio.json", -1)
        val episode = catalog.page<AudioItemFragment>()
        // the button gets its click once the episode is loaded (before, it shows with none)
        AppStart.idleUntil { episode.requireView().findViewById<android.widget.TextView>(R.id.title_textview).text.isNotEmpty() }
        episode.requireView().findViewById<android.view.View>(R.id.download_button).findViewById<android.view.View>(R.id.download_imageview).performClick()
        val tracker = GlobalContext.get().get<RaiDownloadTracker>()
        AppStart.idleUntil { PlayerHarness.runDownloads(); tracker.getDownloadItem("il-viaggio-puntata-01")?.state == RaiDownloadState.COMPLETED }
        catalog.onBackPressed()
        catalog.page<MyPodcastFragment>().section(R.string.download_label)
        val tab = catalog.child<PodcastDownloadFragment>()
        AppStart.idleUntil { tab.list(R.id.playlist_recyclerview) > 0 }
        tab.clickRow(R.id.playlist_recyclerview, 0)
        val page = catalog.page<AudioDownloadPageFragment>()
        AppStart.idleUntil { page.list(R.id.episode_recyclerview) > 0 }
        // its row bound again, as a list rebinds a row it scrolls back to: the row's download
        // button keeps one observer of the tracker's downloads
        val downloads = RaiDownloadTracker::class.java.getDeclaredField("downloadListLiveData").apply { isAccessible = true }.get(tracker)
        fun observers() = (androidx.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(downloads) as androidx.arch.core.internal.SafeIterableMap<*, *>).size()
        val list = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.episode_recyclerview)
        val row = page.row(R.id.episode_recyclerview, 0).let { list.getChildViewHolder(it) }
        val observing = observers()
        @Suppress("UNCHECKED_CAST")
        repeat(3) { (list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>).onBindViewHolder(row, 0) }
        assertEquals(observing, observers())
        // settings: delete all downloads, confirmed on its sheet
        CatalogStart.other(catalog).row(R.id.other_recyclerview, 3).findViewById<android.view.View>(R.id.main_textview).performClick()
        catalog.page<SettingsFragment>().requireView().findViewById<android.view.View>(R.id.remove_all_download_textview).performClick()
        catalog.child<DeleteDownloadFragment>().requireView().findViewById<android.view.View>(R.id.action_button).performClick()
        AppStart.idleUntil { PlayerHarness.runDownloads(); tracker.getDownloadItem("il-viaggio-puntata-01") == null }
    }
}
