package it.evrinex.raiplaysound.player_core

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.ui.PlayerActivity
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Downloads: an episode downloaded by RaiDownloadService, seen by the catalog, played offline, removed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class DownloadJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After fun after() {
        PlayerHarness.stopDownloads()
        PlayerHarness.stop()
        AppStart.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() {
        AppStart.idle()
        PlayerHarness.runDownloads()
    }

    /** The download button's work: the service downloads with its progress and done notifications; offline playback (the full player's offline controller); remove. */
    @Test
    fun downloadPlayOfflineAndRemove() {
        PlayerHarness.networkUp()
        val catalog = PlayerHarness.catalog()
        val tracker = GlobalContext.get().get<RaiDownloadTracker>()
        // what the episode's download button runs for a signed-in user
        val catalogViewModel = CatalogActivity::class.java.getDeclaredMethod("getCatalogViewModel").apply { isAccessible = true }.invoke(catalog) as CatalogViewModel
        catalogViewModel.getAudioInfo("/audio/il-viaggio-puntata-01.json", "300x-")
        val deadline = System.currentTimeMillis() + 20_000
        while (tracker.getDownloadItem("il-viaggio-puntata-01")?.state != RaiDownloadState.COMPLETED) {
            check(System.currentTimeMillis() < deadline) { "download: " + tracker.getDownloadItem("il-viaggio-puntata-01")?.state }
            idle()
        }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("Downloading", shadowOf(shadowOf(PlayerHarness.downloads!!.get()).lastForegroundNotification).contentTitle)
        assertTrue(notifications.any { shadowOf(it).contentTitle == "Download completed" })
        // the catalog's downloads page lists the programme's downloaded episodes
        assertEquals(listOf("il-viaggio-puntata-01"), tracker.getOfflineCatalog("/audiolibri/il-viaggio.json").map { it.uniqueName })

        catalog.goToPlayerOffline("Il viaggio - capitolo 1", "Il viaggio", "", "il-viaggio-puntata-01", "", "", "/audiolibri/il-viaggio.json")
        PlayerHarness.untilPlaying { it == "il-viaggio-puntata-01" }
        // the full player opens on its offline controller
        catalog.goToPlayerFromSticky()
        val intent = shadowOf(catalog).nextStartedActivity
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val player = Robolectric.buildActivity(PlayerActivity::class.java, Intent(intent).setComponent(ComponentName(info.packageName, info.name))).setup().get()
        AppStart.idle()
        val nav = (player.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.mediaControllerAODOfflineFragment, nav.currentDestination!!.id)

        catalogViewModel.removeDownloadedAudio(listOf("il-viaggio-puntata-01"))
        AppStart.idleUntil { idle(); !tracker.isDownloaded("il-viaggio-puntata-01") }
    }
}
