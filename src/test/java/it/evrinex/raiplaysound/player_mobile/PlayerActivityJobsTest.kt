package it.evrinex.raiplaysound.player_mobile

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.clickRow
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingStreamingWifi
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player.adapter.CurrentPalinsestoViewHolder
import it.evrinex.raiplaysound.player.fragments.PlayerOptionFragment
import it.evrinex.raiplaysound.player.fragments.PlayerPalinsestoListFragment
import it.evrinex.raiplaysound.player.fragments.SleepTimerListFragment
import it.evrinex.raiplaysound.player_core.PlayerHarness
import it.evrinex.raiplaysound.player_mobile.ui.PlayerActivity
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.koin.core.context.GlobalContext

/** PlayerActivity opened from the sticky player: the controller of each kind of playback, and car mode; network changes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class PlayerActivityJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After fun after() {
        PlayerHarness.stop()
        AppStart.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The full player, as the sticky player opens it. */
    private fun open(catalog: CatalogActivity): PlayerActivity {
        catalog.goToPlayerFromSticky()
        val intent = shadowOf(catalog).nextStartedActivity
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return Robolectric.buildActivity(PlayerActivity::class.java, Intent(intent).setComponent(ComponentName(info.packageName, info.name))).setup().get()
    }

    private fun PlayerActivity.destination(): String {
        AppStart.idle()
        val nav = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        return resources.getResourceEntryName(nav.currentDestination!!.id)
    }

    /** Live: its controller; car mode and its channel list, which closes back to car mode. */
    @Test
    fun liveControllerAndCarMode() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        PlayerHarness.untilPlaying()
        val player = open(catalog)
        assertEquals("mediaControllerLiveFragment", player.destination())
        player.activeCarMode()
        assertEquals("carModeLiveFragment", player.destination())
        player.goToCarModeChannelList("Canale Uno")
        assertEquals("carModeChannelListFragment", player.destination())
        player.closeDialog() // back one step, to car mode
        assertEquals("carModeLiveFragment", player.destination())
    }

    /** Live: the schedule sheet's on-air row shows its programme's times, as the other rows do. */
    @Test
    fun liveScheduleSheetShowsTheOnAirTimes() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerLive("canaleuno", "Canale Uno", "", null, "")
        PlayerHarness.untilPlaying()
        val player = open(catalog)
        assertEquals("mediaControllerLiveFragment", player.destination())
        player.findViewById<View>(R.id.playlist_button).tap()
        val schedule = player.child<PlayerPalinsestoListFragment>()
        AppStart.idleUntil { schedule.list(R.id.list_recyclerview) > 0 }
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.list_recyclerview)
        val onAir = (0 until schedule.list(R.id.list_recyclerview)).asSequence().map { schedule.row(R.id.list_recyclerview, it) }
            .first { list.getChildViewHolder(it) is CurrentPalinsestoViewHolder }
        assertTrue(onAir.findViewById<TextView>(R.id.date_interval_textview).text.matches(Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d")))
    }

    /** A tap on a view the user sees. */
    private fun View.tap() {
        assertTrue(isShown && width > 0 && height > 0)
        performClick()
    }

    /** On demand and playlist: each opens its controller, and car mode its car controller; on demand's options sheet opens its sleep timer; on demand's car next and previous buttons. */
    @Test
    fun onDemandAndPlaylistControllersAndCarMode() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerAOD("il-viaggio-puntata-01", "/audio/il-viaggio-puntata-01.json", "Il viaggio - capitolo 1", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying()
        PlayerHarness.viewModel(catalog).pauseMedia() // the 3 s episode would move on by itself
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        val aod = open(catalog)
        assertEquals("mediaControllerAODFragment", aod.destination())
        aod.findViewById<View>(R.id.other_settings_button).tap() // the options sheet, then its sleep timer row
        val options = aod.child<PlayerOptionFragment>()
        AppStart.idleUntil { options.list(R.id.list_recyclerview) == 6 }
        options.clickRow(R.id.list_recyclerview, 5)
        aod.child<SleepTimerListFragment>()
        aod.activeCarMode()
        assertEquals("carModeAODFragment", aod.destination())
        val first = PlayerHarness.nowPlayingId
        aod.findViewById<View>(R.id.next_image).tap()
        AppStart.idleUntil { PlayerHarness.nowPlayingId != first }
        aod.findViewById<View>(R.id.previous_image).tap()
        AppStart.idleUntil { PlayerHarness.nowPlayingId == first }
        aod.finish()
        catalog.goToPlayerAODPersonalPlaylist("scienza-oggi-puntata-01", "Scienza oggi", "Sera", "", PlayerHarness.playlist("scienza-oggi-puntata-01"))
        PlayerHarness.untilPlaying { it == "scienza-oggi-puntata-01" }
        val playlist = open(catalog)
        assertEquals("mediaControllerAODPlaylistFragment", playlist.destination())
        playlist.activeCarMode()
        assertEquals("carModeAODPlaylistFragment", playlist.destination())
    }

    /** The device's network becomes one of these transports (none: no connection); the receiver the catalog registers hears it. */
    private fun network(vararg transports: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { capabilities ->
            transports.forEach { shadowOf(capabilities).addTransportType(it) }
        })
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Streaming on Wi-Fi only: a mobile network pauses the episode and shows the sheet; the full player's controllers follow the connection. */
    @Test
    fun networkChangesReachTheCatalogAndTheFullPlayer() {
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerAOD("il-viaggio-puntata-01", "/audio/il-viaggio-puntata-01.json", "Il viaggio - capitolo 1", "", "", "", "", "", null, null, true)
        PlayerHarness.untilPlaying()
        GlobalContext.get().get<SaveSettingStreamingWifi>().execute(true)
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        catalog.child<SettingWarningWifiBottomDialog>()
        PlayerHarness.untilState(PlaybackStateCompat.STATE_PAUSED)
        val playlist = open(catalog).findViewById<View>(R.id.playlist_button)
        network()
        AppStart.idleUntil { !playlist.isEnabled }
        network(NetworkCapabilities.TRANSPORT_WIFI)
        AppStart.idleUntil { playlist.isEnabled }
    }
}
