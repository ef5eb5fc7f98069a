package it.evrinex.raiplaysound.analytics

import android.app.Application
import android.os.Looper
import backend.AnalyticsRoutes
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.MediaTrackInfo
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.domain.model.ParentInfo
import it.evrinex.raiplaysound.analytics.domain.model.PlayerInfo
import it.evrinex.raiplaysound.analytics.source.rai_analytics.RalraLioManager
import it.evrinex.raiplaysound.analytics.utils.AppType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ralralio.android.sdk.RalraLio
import ralralio.android.sdk.RalraLioConfiguration
import ralralio.android.sdk.core.RalraLioImpl
import ralralio.android.sdk.data.entity.TrackRequest
import ralralio.android.sdk.events.ActionEvent
import ralralio.android.sdk.events.PageViewEvent

/** The ralralio SDK's requests: how events map onto them, and how stored ones are retried in batch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RalraLioRequestsTest {

    private val backend = Backend().apply { start() }
    private val ralralioUrl = System.getProperty("ralralio.url")

    @After
    fun stop() {
        AnalyticsRoutes.trackStatus = 200
        if (ralralioUrl == null) System.clearProperty("ralralio.url") else System.setProperty("ralralio.url", ralralioUrl)
        backend.stop()
    }

    private fun posts(path: String) = backend.requests.filter { it.method == "POST" && it.path.startsWith(path) }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no $what in ${backend.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun refusedRequestsStayStoredAndGoOutInOneBatch() {
        val sdk = RalraLio.getInstance()
        sdk.init(
            RuntimeEnvironment.getApplication(),
            RalraLioConfiguration.Builder(listOf("id"))
                .setOkHttpClient(OkHttpClient())
                .setTrackInformation(backend.base() + "/analytics/one", backend.base() + "/analytics/batch", "token")
                .setAppInformation("app", "5.4.0")
                .build()
        )
        val dao = RalraLioImpl.getInstance().database.trackRequestDao()
        fun stored() = runBlocking(Dispatchers.IO) { dao.getAll() }

        AnalyticsRoutes.trackStatus = 503
        sdk.trackPage(PageViewEvent("page"))
        waitFor("refused page") { stored().any { it.requestState == TrackRequest.RequestState.FAILED } }
        sdk.trackAction(ActionEvent("click"))
        // each send tries every stored request again, the page's among them
        waitFor("second try") { posts("/analytics/one").size >= 3 && stored().all { it.requestState == TrackRequest.RequestState.FAILED } }
        assertEquals(listOf("page", "click"), stored().map { it.contextName })

        AnalyticsRoutes.trackStatus = 200
        sdk.sendRequestsNowAndClean()
        waitFor("batch") { stored().isEmpty() }
        val batch = JsonParser.parseString(posts("/analytics/batch").single().body).asJsonArray
        assertEquals(listOf("page", "click"), batch.map { it.asJsonObject["contextName"].asString })
        assertEquals("click", batch[1].asJsonObject["params"].asJsonObject["ct"].asString)
        assertEquals("id", batch[0].asJsonObject["trackIds"].asString)
    }

    @Test
    fun managerEventsBecomeRequests() {
        System.setProperty("ralralio.url", backend.base())
        val events = EventManager()
        RalraLioManager().apply {
            observeEvents(events)
            init(RuntimeEnvironment.getApplication(), "id", "app", "5.4.0", "https://geo.example/wt-token",
                "https://track.example/messages", "https://track.example/messages", "token")
            enableTrack(true, true, true, true)
        }

        events.send(ActionEventAnalytics("/audio/x", "Top", ElementType.SLIDER, "RaiPlaySound Audio Item", 2, "", AppType.MOBILE, null, null, "tc", null))
        shadowOf(Looper.getMainLooper()).idle()
        val click = request("Fascia:Top - Slider:2 - Link:/audio/x")
        assertEquals(mapOf("ct" to "Fascia:Top - Slider:2 - Link:/audio/x", "ck1" to "Top", "ck2" to "2", "ck3" to "/audio/x", "ck4" to "RIPRODUCI"), click.params())

        events.send(page)
        shadowOf(Looper.getMainLooper()).idle()
        val params = request("/programmi/show").params()
        assertEquals("app", params["cg1"])
        assertEquals("Show", params["cg4"])
        assertEquals("no-refresh", params["cp1"])
        assertEquals("Jazz;Swing", params["cp5"])
        assertEquals("swing", params["is"])

        events.send(media(MediaAction.INIT, "aod"))
        events.send(media(MediaAction.INIT, "aod")) // once per media id
        events.send(media(MediaAction.DECILE, "aod")) // not a webtrekk-style action
        val init = request("app - Radio - aod - Show - Episode 1 - ContentItem-1").params()
        assertEquals("init", init["mk"])
        assertEquals("600", init["mt2"])
        assertEquals("30", init["mt1"])
        assertEquals("0", init["mut"])
        assertEquals("Podcast", init["ck1"])
        assertEquals("The series", init["ck2"])
        assertTrue(init["ck3"]!!.startsWith("Aging - "))
        Thread.sleep(500)
        assertEquals(1, backend.requests.count { it.body.contains("\"mk\":") })
    }

    private fun request(contextName: String): JsonObject {
        waitFor(contextName) { backend.requests.any { it.body.contains("\"contextName\":\"$contextName\"") } }
        return JsonParser.parseString(backend.requests.first { it.body.contains("\"contextName\":\"$contextName\"") }.body).asJsonObject
    }

    private fun JsonObject.params() = this["params"].asJsonObject.entrySet().associate { it.key to it.value.asString }

    private val page = PageEvent(
        "/programmi/show", AppType.MOBILE, "Radio", "Show", "Programmi", "", "programma", "", "", "Show", "Podcast",
        listOf("Jazz"), listOf("Swing"), "2024", "Radio 1", "", "", "", "", "", null, "", "swing", null, "tc", false
    )

    private fun media(action: MediaAction, type: String) = MediaActionEvent(
        action, PlayerInfo(600_000, 30_500, 1f), track(type), null, AppType.MOBILE, "/audio/1", type == "live", "",
        "p1", "Show", "Podcast", "audio", "tc"
    )
}

/** A track with the given id and media type, the rest plain values. */
internal fun track(type: String, id: String = "ContentItem-1") = MediaTrackInfo(
    "Radio 1", "content", "01/02/2024", null, "Radio", "2024", "", "Editor", "1", "Episode 1", "form",
    listOf("Jazz"), id, emptyList(), type, "page", "android", listOf("Jazz"), emptyList(), "Show", "Podcast",
    "1", "section", emptyList(), "", "Title", "Podcast", "2024", "/audio/1", "Radio 1", "02-01-2024", "10:00",
    ParentInfo("The series", "Podcast"), null, "origin", "target"
)
