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
import java.net.HttpURLConnection
import java.net.URL

/** My podcasts, behind the login, each section on the user's data that the stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
class MyPodcastsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() = AppStart.stop()

    /** What the user did elsewhere (another device): the stand-in's user services hold it. */
    private fun post(path: String, body: String = "{}") {
        val c = URL(StandIn.backend.base() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        check(c.responseCode == 200) { "$path: ${c.responseCode}" }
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
        post("/user/last-played/insert/storie-della-sera-puntata-01/ContentSet-storie-della-sera")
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
        AppStart.idleUntil { programme.requireView().findViewById<android.view.View>(R.id.follow_button).isShown }
        programme.requireView().findViewById<android.view.View>(R.id.follow_button).performClick()
        catalog.logIn()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path.startsWith("/user/followed/ContentSet-scienza-oggi/insert") || it.path == "/user/followed/insert" } }
        catalog.myPodcasts(signedIn = true).section(R.string.follow_label)
        AppStart.idleUntil { catalog.child<PodcastFollowerFragment>().list(R.id.info_recyclerview) > 0 }
    }

    @Test
    fun bookmarksAreListedByEpisodeAndOpenTheirList() {
        post("/user/bookmarks/insert", """{"uname":"storie-della-sera-puntata-02","path_id":"/audio/storie-della-sera-puntata-02.json","elapsed_seconds":1}""")
        val catalog = CatalogStart.start()
        catalog.myPodcasts().section(R.string.bookmarks_label)
        val bookmarks = catalog.child<PodcastBookmarksFragment>()
        AppStart.idleUntil { bookmarks.list(R.id.info_recyclerview) > 0 }
    }
}
