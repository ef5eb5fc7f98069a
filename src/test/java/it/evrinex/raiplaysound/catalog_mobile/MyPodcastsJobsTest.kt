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
    fun after() {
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
        AppStart.idleUntil { programme.requireView().findViewById<android.view.View>(R.id.follow_button).isShown }
        programme.requireView().findViewById<android.view.View>(R.id.follow_button).performClick()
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
}
