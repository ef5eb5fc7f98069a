package it.evrinex.raiplaysound.core_mobile.configuration

import android.app.Application
import backend.Backend
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.services.ServicesDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.nio.file.Files
import java.nio.file.Paths

/** The remote configuration as the app fetches and reads it, and the update check that rests on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaiPlaySoundConfigurationTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Fetches from url; returns whether the fetch reported success (null: no answer). */
    private fun fetch(url: String): Boolean? {
        RaiPlaySoundConfiguration.init(app, url, "5.4.0")
        var result: Boolean? = null
        RaiPlaySoundConfiguration.fetch({ result = true }, { result = false })
        AppStart.idleUntil { result != null }
        return result
    }

    @Test
    fun fetchedConfigIsParsedWithItsUrlsAndUnits() {
        val base = StandIn.backend.base()
        assertEquals(true, fetch(base + StandIn.CONFIG_PATH))
        val config = RaiPlaySoundConfiguration.getConfig()!!
        assertEquals("$base/cms/", config.getCmsBaseUrl())
        assertEquals("24", config.androidCheckForOsSupport?.minVersion)
        assertEquals(30000, config.getSeekInsertIntervalSeconds())
        assertEquals("exoPlayer", config.getActivePlayer())
    }

    @Test
    fun updateIsOfferedOnlyForANewerTargetVersion() {
        val served = Paths.get("stubs/backend/data/config/AppConfig.json")
        val data = Files.createTempDirectory("config")
        Files.createDirectories(data.resolve("config"))
        Files.writeString(data.resolve("config/AppConfig.json"),
            Files.readString(served).replace("\"target_version\": \"5.4.0\"", "\"target_version\": \"5.10.0\""))
        val newer = Backend(data).apply { start() }
        val checks = mutableListOf<String>()
        for (url in listOf(StandIn.backend.base(), newer.base())) {
            fetch(url + StandIn.CONFIG_PATH)
            ServicesDataSource().checkUpdate(app, { store, _, force -> checks += "update $store $force" }, { checks += "proceed" })
        }
        newer.stop()
        assertEquals(listOf("proceed", "update ${newer.base()}/store/it.dorviza false"), checks)
    }
}
