package it.evrinex.raiplaysound.catalog_mobile

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.audio.AudioItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.AllChannelsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.fragments.GenericPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.PairingTVFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Links opened in the app: the splash hands the catalog the link's path (as `DeepLinkTest` shows);
 * `checkDeeplink()` picks the tab and the page.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() = AppStart.stop()

    /** The catalog as the splash opens it for a link. */
    private fun open(path: String, params: String? = null): CatalogActivity =
        Robolectric.buildActivity(
            CatalogActivity::class.java,
            Intent("it.evrinex.raiplaysound.features.catalog_mobile.open").putExtra("deep_link", path).putExtra("deep_link_params", params)
        ).setup().get()

    private fun CatalogActivity.tab() = findViewById<BottomNavigationView>(R.id.menu_tablayout).selectedItemId

    @Test
    fun eachLinkOpensItsTabAndPage() {
        CatalogStart.start()
        val links = listOf<Triple<String, Int, Class<out Fragment>>>(
            Triple("/programmi/storie-della-sera.html", R.id.menu_home, ProgramItemFragment::class.java),
            Triple("/audiolibri/il-viaggio.html", R.id.menu_home, ProgramItemFragment::class.java),
            Triple("/audio/storie-della-sera-puntata-01.html", R.id.menu_home, AudioItemFragment::class.java),
            Triple("/generi/musica.html", R.id.menu_home, GenericPageFragment::class.java),
            Triple("/dirette", R.id.menu_channel, AllChannelsFragment::class.java),
            Triple("/radio1", R.id.menu_channel, ChannelPageFragment::class.java),
        )
        for ((link, tab, type) in links) {
            val catalog = open(link)
            catalog.page(type)
            assertEquals(link, tab, catalog.tab())
            assertTrue(link, StandIn.backend.requests.any { it.path == link.removeSuffix(".html") + ".json" } || type == AllChannelsFragment::class.java)
        }
    }

    @Test
    fun myPodcastsLinkAsksForLoginThenOpensItsSection() {
        CatalogStart.start()
        val catalog = open("/i-miei-podcast/playlist")
        catalog.logIn()
        val podcasts = catalog.page<MyPodcastFragment>()
        AppStart.idleUntil { podcasts.requireView().findViewById<TabLayout>(R.id.section_tablayout).let { it.getTabAt(it.selectedTabPosition)?.id == R.string.playlist_label } }
        assertEquals(R.id.menu_podcast, catalog.tab())
    }

    @Test
    fun pairingLinkFillsThePin() {
        CatalogStart.start()
        val catalog = open("/associa", "pin=24680")
        catalog.logIn()
        val pairing = catalog.page<PairingTVFragment>().requireView()
        assertEquals("2", pairing.findViewById<android.widget.TextView>(R.id.txt_pairing_pin_0).text.toString())
        assertTrue(pairing.findViewById<View>(R.id.button_pair).isEnabled)
        assertEquals(R.id.menu_other, catalog.tab())
    }
}
