package it.evrinex.raiplaysound.ui

import android.view.View
import backend.Backend
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths

/** The app's start: Application -> splash -> remote config -> OS and update checks -> catalog. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() = AppStart.stop()

    /** Points the started app's remote config at [url], as ApplicationImpl does with CONFIG_URL. */
    private fun configAt(url: String) = RaiPlaySoundConfiguration.init(RuntimeEnvironment.getApplication(), url, "5.4.0")

    /** A stand-in serving the remote config with [edits] made, the started app's config pointed at it. */
    private fun servedWith(vararg edits: Pair<String, String>): Backend {
        val data = Files.createTempDirectory("config")
        Files.createDirectories(data.resolve("config"))
        var config = Files.readString(Paths.get("stubs/backend/data/config/AppConfig.json"))
        edits.forEach { (from, to) -> config = config.replace(from, to) }
        Files.writeString(data.resolve("config/AppConfig.json"), config)
        return Backend(data).also { configAt(it.start() + StandIn.CONFIG_PATH) }
    }

    @Test
    fun startOpensTheCatalogOnTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.startProviders(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launcher.component?.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().get()
        AppStart.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val catalog = app.packageManager.resolveActivity(shadowOf(splash).nextStartedActivity, 0)!!.activityInfo
        assertEquals("it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity", catalog.name)
        assertTrue(splash.isFinishing)
        assertTrue(StandIn.backend.requests.any { it.path == StandIn.CONFIG_PATH })
    }

    @Test
    fun retryIsShownWhenTheConfigCannotBeFetched() {
        configAt(Backend().apply { start(); stop() }.base() + StandIn.CONFIG_PATH)
        AppStart.startProviders(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val retry = splash.findViewById<View>(R.id.retry_button)
        AppStart.idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_progressbar).visibility)
        assertNull(shadowOf(splash).nextStartedActivity)
        // the config is back (here: served by the stand-in); the retry fetches it again and goes on
        configAt(StandIn.backend.base() + StandIn.CONFIG_PATH)
        retry.performClick()
        AppStart.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals("it.evrinex.raiplaysound.features.catalog_mobile.open", shadowOf(splash).nextStartedActivity.action)
    }

    @Test
    fun unsupportedOsVersionShowsItsDialogAndOnlyTheNonBlockingOneLetsTheAppGoOn() {
        AppStart.startProviders(RuntimeEnvironment.getApplication())
        for (blocking in listOf(false, true)) {
            val backend = servedWith("\"minVersion\": \"24\"" to "\"minVersion\": \"99\"", "\"blocking\": false" to "\"blocking\": $blocking")
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            AppStart.idleUntil { splash.supportFragmentManager.fragments.any { it is OsSupportDialogFragment } }
            assertNull(shadowOf(splash).nextStartedActivity)
            val dialog = splash.supportFragmentManager.fragments.first { it is OsSupportDialogFragment } as OsSupportDialogFragment
            val next = dialog.requireView().findViewById<View>(R.id.continue_button)
            assertEquals(!blocking, dialog.isCancelable)
            if (blocking) assertEquals(View.GONE, next.visibility) else next.performClick()
            AppStart.idle()
            assertEquals(if (blocking) null else "it.evrinex.raiplaysound.features.catalog_mobile.open", shadowOf(splash).nextStartedActivity?.action)
            backend.stop()
        }
    }

    @Test
    fun updateDialogOpensTheStoreAndOnlyTheOptionalOneLetsTheAppGoOn() {
        AppStart.startProviders(RuntimeEnvironment.getApplication())
        for (force in listOf(false, true)) {
            // the forced one's config has no store_url: the app's own store address
            val backend = servedWith("\"target_version\": \"5.4.0\"" to "\"target_version\": \"6.0.0\"", "\"force_update\": false" to "\"force_update\": $force", "\"store_url\"" to if (force) "\"unused\"" else "\"store_url\"")
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            AppStart.idleUntil { splash.supportFragmentManager.fragments.any { it is AppUpdateDialogFragment } }
            val dialog = splash.supportFragmentManager.fragments.first { it is AppUpdateDialogFragment } as AppUpdateDialogFragment
            dialog.requireView().findViewById<View>(R.id.update_button).performClick()
            assertEquals(if (force) "https://play.google.com/store/apps/details?id=it.dorviza" else "${backend.base()}/store/it.dorviza", shadowOf(splash).nextStartedActivity.dataString)
            val close = dialog.requireView().findViewById<View>(R.id.close_button)
            assertEquals(!force, dialog.isCancelable)
            if (force) assertEquals(View.GONE, close.visibility) else close.performClick()
            AppStart.idle()
            assertEquals(if (force) null else "it.evrinex.raiplaysound.features.catalog_mobile.open", shadowOf(splash).nextStartedActivity?.action)
            backend.stop()
        }
    }
}
