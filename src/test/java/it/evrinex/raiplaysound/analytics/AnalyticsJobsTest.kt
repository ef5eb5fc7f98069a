package it.evrinex.raiplaysound.analytics

import android.Manifest
import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import backend.AnalyticsRoutes
import backend.Backend
import com.garnedex.sdk.exaudi.ExaudiDmp
import com.garnedex.sdk.exaudi.ExaudiUser
import com.garnedex.sdk.exaudi.ExaudiUtils
import com.google.gson.JsonParser
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PlayerInfo
import it.evrinex.raiplaysound.analytics.source.rai_analytics.RalraLioManager
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.cmp.R
import it.evrinex.raiplaysound.cmp.webview.CmpWebViewFragment
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player_core.PlayerHarness
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ralralio.android.sdk.core.RalraLioImpl
import ralralio.android.sdk.data.entity.TrackRequest

/**
 * The analytics jobs from the app's start on the backend stand-in: the trackers hand the app's events on
 * to their endpoints (Nielsen and Exaudi only once the CMP consent allows them), ralralio stores what is
 * refused and sends it in batch, raitrack follows the player's sequence and errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class AnalyticsJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() = PlayerHarness.standIn()
        @AfterClass @JvmStatic fun otherTests() = PlayerHarness.restoreStandIn()
    }

    private val backend = StandIn.backend
    private val from = backend.requests.size

    @After
    fun after() {
        AnalyticsRoutes.trackStatus = 200
        PlayerHarness.stop()
        AppStart.stop()
    }

    /**
     * The app's start up to its catalog; the playback service is made when the catalog binds it. Android grants
     * the manifest's normal permissions at install (Exaudi checks them), Robolectric none unless told.
     */
    private fun launchApp(): List<Activity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        return AppStart.launch(onStart = { if (it.endsWith(".CatalogActivity")) PlayerHarness.start() }) { it.javaClass.simpleName == "CatalogActivity" }
    }

    private fun sent(method: String, path: String, body: String = ""): List<Backend.Request> =
        backend.requests.drop(from).filter { it.method == method && it.path.startsWith(path) && it.body.contains(body) }

    private fun waitSent(method: String, path: String, body: String = "") =
        AppStart.idleUntil(30_000) { sent(method, path, body).isNotEmpty() }

    @Test
    fun consentFromTheCmpPageTurnsNielsenAndExaudiOn() {
        val page = cmpPage(launchApp().last())

        // the CMP screen is shown: an action for Webtrekk and ralralio; no consent yet, so no Nielsen, no Exaudi
        waitSent("GET", "/analytics/webtrekk", "")
        waitSent("POST", "/messages", "\"ct\":\"BDO-landing: ")
        assertTrue(sent("GET", "/analytics/webtrekk").any { "consent-shown" in it.path })
        repeat(20) { AppStart.idle() }
        assertEquals(emptyList<Backend.Request>(), sent("GET", "/analytics/exaudi") + sent("POST", "/analytics/nielsen"))

        page.sendConsent("""{"IABTCF_TCString":"CPstandInAcceptAll","IABTCF_gdprApplies":1}""")
        page.sendDecodedConsent(granted)
        page.hideView()

        // closing the CMP tells the trackers what was granted and starts Nielsen (its static page)
        waitSent("POST", "/messages", "consent-given")
        waitSent("POST", "/analytics/nielsen", "\"event\":\"loadMetadata\"")
        // Exaudi, now on, counts the episode the player starts as a page view (the stand-in's home page has
        // no "nodmp": false in its track info, so its page view is not for Exaudi)
        GlobalContext.get().get<EventManager>().send(media(MediaAction.INIT, 0))
        waitSent("GET", "/analytics/exaudi")
    }

    @Test
    fun ralralioKeepsRefusedRequestsAndSendsThemInOneBatch() {
        AnalyticsRoutes.trackStatus = 503
        launchApp()
        val dao = RalraLioImpl.getInstance().database.trackRequestDao()
        fun stored() = runBlocking(Dispatchers.IO) { dao.getAll() }

        // the CMP screen's action and the home page, refused by the endpoint, stay in the SDK's database
        AppStart.idleUntil(30_000) { stored().count { it.requestState == TrackRequest.RequestState.FAILED } >= 2 }
        val kept = stored().map { it.contextName }
        assertTrue(kept.toString(), kept.any { it.startsWith("BDO-landing: ") })

        // what the app does when it returns to the foreground (AbstractApplication's ProcessLifecycleOwner
        // observer; that process-wide owner follows only the first Application of a Robolectric run): the
        // stored requests go out in one POST
        AnalyticsRoutes.trackStatus = 200
        val before = backend.requests.size
        GlobalContext.get().get<RalraLioManager>().flush()
        AppStart.idleUntil { stored().isEmpty() }
        val batch = backend.requests.drop(before).first { it.path.startsWith("/messages") && it.body.startsWith("[") }
        kept.forEach { assertTrue(it, batch.body.contains("\"contextName\":\"$it\"")) }
    }

    @Test
    fun raitrackFollowsThePlayersSequenceAndErrors() {
        // an episode whose media the stand-in doesn't have (a 404): the player's error goes to the error endpoint
        val catalog = PlayerHarness.catalog()
        catalog.goToPlayerAOD("episodio-rimosso", "/audio/episodio-rimosso.json", "Episodio rimosso", "", "", "", "", "", null, null, true)
        waitSent("POST", "/analytics/raitrack/error", "ERROR_CODE_IO_BAD_HTTP_STATUS")

        // an on-demand episode played through the bound service: the first play answers with a correlation id;
        // the deciles carry it with the whole sequence; the hit tracker counts the on-demand start
        catalog.goToPlayerAOD("il-viaggio-puntata-01", "/audio/il-viaggio-puntata-01.json", "Il viaggio - capitolo 1", "", "", "", "", "", null, null, true)
        waitSent("POST", "/analytics/raitrack", "first play")
        waitSent("POST", "/analytics/hit", "il-viaggio-puntata-01")
        AppStart.idleUntil(30_000) { sent("POST", "/analytics/raitrack/sequence").size >= 2 }
        val sequences = sent("POST", "/analytics/raitrack/sequence").take(2).map { JsonParser.parseString(it.body).asJsonObject }
        val correlation = sequences.map { it["correlation_id"].asString }.distinct().single()
        assertEquals(36, correlation.length)
        assertEquals(listOf(2, 3), sequences.map { it["media_sequence"].asJsonArray.size() })
    }

    @Test
    fun spotMediaEventGoesOutAsSpot() {
        launchApp()
        // an ad spot's media event reaches Webtrekk and ralralio under the action name "spot"
        GlobalContext.get().get<EventManager>().send(media(MediaAction.SPOT, 0))
        AppStart.idleUntil(30_000) { sent("GET", "/analytics/webtrekk").any { "&mk=spot&" in it.path } }
        waitSent("POST", "/messages", "\"mk\":\"spot\"")
    }

    @Test
    fun exaudiSendsNoUserOnceTheUserIsCleared() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        ExaudiUtils.setTrackerBaseURL(backend.base() + "/analytics/exaudi/")
        // a signed-in user, then none (as on logout): the next page view carries no user id
        ExaudiDmp(RuntimeEnvironment.getApplication(), 1, 2, 3).apply {
            setExaudiUser(ExaudiUser("user-1", "sso"))
            setExaudiUser(null)
            sendPageView(3)
        }
        waitSent("GET", "/analytics/exaudi")
        assertFalse(sent("GET", "/analytics/exaudi").single().path.contains("user-1"))
    }

    /** A media event as the player sends it for an on-demand episode at [position] ms. */
    private fun media(action: MediaAction, position: Long) = MediaActionEvent(
        action, PlayerInfo(600_000, position, 1f), track("aod", "ContentItem-rt"), null, AppType.MOBILE,
        "/audio/1", false, "", "p1", "Show", "Podcast", "RaiPlaySound Audio Item", ""
    )

    /** The page the CMP screen loads talks to the app through its "Android" interface; this stands for its taps. */
    private fun cmpPage(activity: Activity): WebViewInterface {
        val fragments = (activity as FragmentActivity).supportFragmentManager
        AppStart.idleUntil { (fragments.findFragmentByTag("CmpWebViewFragment") as CmpWebViewFragment?)?.view != null }
        val web = fragments.findFragmentByTag("CmpWebViewFragment")!!.requireView().findViewById<WebView>(R.id.webview)
        return shadowOf(web).getJavascriptInterface("Android") as WebViewInterface
    }

    private val granted = """{"consent":true}""".let { yes ->
        """{"purpose":{${(1..11).joinToString(",") { "\"$it\":$yes" }}},""" +
            """"vendor":{${(1..10).joinToString(",") { "\"$it\":$yes" }}},"specialFeature":{"1":{"optin":true}}}"""
    }
}
