/*
 * Forwards the app's analytics events to the RalraLio SDK. init configures the SDK singleton with
 * an OkHttp client and the endpoints, and observeEvents subscribes to the action, page and media
 * streams. Each callback checks a per-category flag set by enableTrack, maps the domain event to
 * an SDK event, hands it to the SDK and logs it. All flags start false, so nothing is tracked
 * until enableTrack turns categories on. Before init the instance is null, so sends and flush do
 * nothing.
 */
package it.evrinex.raiplaysound.analytics.source.rai_analytics

import android.app.Application
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.source.rai_analytics.mapper.buildMediaEvent
import it.evrinex.raiplaysound.analytics.source.rai_analytics.mapper.buildUserData
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.mapCategories
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.mapParameters
import it.evrinex.raiplaysound.analytics.utils.analyticsActionList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ralralio.android.sdk.ExceptionType
import ralralio.android.sdk.Logger
import ralralio.android.sdk.RalraLio
import ralralio.android.sdk.RalraLioConfiguration
import ralralio.android.sdk.events.ActionEvent
import ralralio.android.sdk.events.PageViewEvent
import ralralio.android.sdk.events.eventParams.EventParameters
import ralralio.android.sdk.events.eventParams.PageParameters
import ralralio.android.sdk.events.eventParams.SessionParameters

class RalraLioManager : EventSubscriber {

    /**
     * Null until init; every use goes through a safe call, so events arriving earlier are not
     * sent.
     */
    private var ralraLioInstance: RalraLio? = null
    private var trackPageEnable = false
    private var trackAodEnable = false
    private var trackLiveEnable = false
    private var trackActionEnable = false
    /**
     * Program title of the last LIVE_CHANGED event passed on, used to drop repeats for the same
     * program.
     */
    private var lastLiveChangedEvent: String = ""

    override fun observeEvents(eventManager: EventManager) {
        eventManager.observeAction {
            if (trackActionEnable) {
                trackAction(it)
            }
        }

        eventManager.observePage {
            if (trackPageEnable) {
                trackPage(it)
            }
        }

        // Media is routed by type: only "aod" and "live" are tracked, each behind its own flag,
        // and any other type is ignored.
        eventManager.observeMedia {
            when (it.mediaTrackInfo.mediaType) {
                "aod" -> if (trackAodEnable) trackMedia(it)
                "live" -> if (trackLiveEnable) trackMedia(it)
            }
        }
    }

    /**
     * Builds the HTTP client and SDK configuration and initializes the singleton; it must run
     * before tracking or flush can send anything.
     */
    fun init(
        app: Application,
        trackId: String,
        appName: String,
        appVersionName: String,
        geoDataEndpoint: String,
        trackEndPoint: String,
        trackEndPointBatch: String,
        authorizationToken: String
    ) {

        ralraLioInstance = RalraLio.getInstance()

        // Call, read and connect timeouts are all 60 seconds.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // Keep the access token out of the HTTP log
        httpLoggingInterceptor.redactHeader("Authorization")
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)

        // Every SDK request carries the app name and version in the x-caller and x-caller-version
        // headers.
        okHttpClientBuilder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("x-caller", appName)
                .addHeader("x-caller-version", appVersionName)
                .build()
            chain.proceed(request)
        }

        val okHttpClient = okHttpClientBuilder.build()

        // Runs and tests point the endpoints at another host (the backend stand-in) with the
        // setting "ralralio.url"; the paths stay.
        val host = System.getProperty("ralralio.url")
        // The regex matches the scheme and host up to the first slash, so only that prefix is
        // swapped for the property value and the path and query stay; with the property unset, the
        // URL is returned unchanged.
        fun String.onHost() = host?.let { replace(Regex("^https?://[^/]+"), it) } ?: this

        // Auto tracking, batch support, SDK logging and crash tracking are turned off, so tracking
        // relies on the explicit calls in this class.
        val config = RalraLioConfiguration.Builder(listOf(trackId))
            .disableAutoTracking()
            .enableMigration()
            .setBatchSupport(false)
            .setOkHttpClient(okHttpClient)
            .setLogLevel(Logger.Level.NONE)
            .enableCrashTracking(ExceptionType.NONE)
            .setGeoLocalization(
                true,
                geoDataEndpoint.onHost()
            )
            .setTrackInformation(
                trackEndPoint.onHost(),
                trackEndPointBatch.onHost(),
                authorizationToken
            )
            .setAppInformation(appName, appVersionName)
            .build()

        ralraLioInstance?.init(app.applicationContext, config)
    }

    /**
     * Replaces all four flags together; the observers read them on each event, so a change applies
     * from the next event without resubscribing.
     */
    fun enableTrack(trackPageEnable: Boolean, trackAodEnable: Boolean, trackLiveEnable: Boolean, trackActionEnable: Boolean) {
        this.trackPageEnable = trackPageEnable
        this.trackAodEnable = trackAodEnable
        this.trackLiveEnable = trackLiveEnable
        this.trackActionEnable = trackActionEnable
    }

    /**
     * Asks the SDK to send queued requests now and clean up; does nothing before init.
     */
    fun flush() {
        ralraLioInstance?.sendRequestsNowAndClean()
    }

    private fun trackAction(eventAnalytics: ActionEventAnalytics) {

        // Each element type yields numbered event parameters plus the action name; a blank name
        // means the event is not sent.
        val (trackingParams, trackingIds) = when(eventAnalytics.type) {
            ElementType.NO_TRACK -> Pair(emptyMap<Int, String?>(), "")
            ElementType.SIDEKICK -> {
                val trackingParamsSidekick = mapOf(
                    1 to "sidekick" ,
                    2 to "edit" ,
                    3 to eventAnalytics.weblink,
                    4 to if (eventAnalytics.subType == "RaiPlaySound Audio Item") "RIPRODUCI" else "VAI AL TITOLO"
                )
                // Joins the four values with pipes, e.g. sidekick|edit|w|RIPRODUCI for an audio
                // item whose weblink is w.
                val trackingIdsSidekick = "${trackingParamsSidekick[1]}|${trackingParamsSidekick[2]}|${trackingParamsSidekick[3]}|${trackingParamsSidekick[4]}"
                Pair(trackingParamsSidekick, trackingIdsSidekick)
            }
            ElementType.CMP_SHOWN -> Pair(mapOf( 1 to "consent-shown"), "BDO-landing: ${eventAnalytics.weblink}")
            ElementType.CMP_CLOSED -> {
                // A null or blank consent value is reported as NO.
                val consentGranted : String = if (eventAnalytics.consentGranted?.isNotBlank() == true) {
                    eventAnalytics.consentGranted!!
                } else {
                    "NO"
                }
                Pair(mapOf( 1 to "consent-given", 2 to consentGranted, 3 to "L1"), "BDO-landing: ${eventAnalytics.weblink}")
            }
            else -> {
                val trackingParamsElse = mapOf(
                    1 to eventAnalytics.title,
                    2 to eventAnalytics.position.toString(),
                    3 to eventAnalytics.weblink,
                    4 to if (eventAnalytics.subType == "RaiPlaySound Audio Item") "RIPRODUCI" else "VAI AL TITOLO"
                )
                // For example, title News, position 2 and weblink w give Fascia:News - Slider:2 -
                // Link:w; value 4 is sent as a parameter but left out of the name.
                val trackingIdsElse = "Fascia:${trackingParamsElse[1]} - Slider:${trackingParamsElse[2]} - Link:${trackingParamsElse[3]}"
                Pair(trackingParamsElse, trackingIdsElse)
            }
        }

        // Of the branches above, only NO_TRACK produces a blank name, so it is the case dropped
        // here; the log call still runs when the instance is null.
        if (trackingIds.isNotBlank()) {
             with(ActionEvent(trackingIds)) {
                eventParameters = EventParameters(trackingParams)
                ralraLioInstance?.trackAction(this)
                 logTack()
            }
        }
    }

    private fun trackPage(event: PageEvent) {

        with(PageParameters()) params@{
            pageCategory = event.mapCategories()
            parameters = event.mapParameters()
            // search is set only when the page event has a query.
            event.query?.let { search = it }
            with(PageViewEvent(event.url)) {
                // The params label refers to the PageParameters receiver from inside the
                // PageViewEvent scope.
                pageParameters = this@params
                userCategories = event.userInfo?.buildUserData()
                sessionParameters = SessionParameters()

                // Here, unlike actions and media, logging happens only when the SDK instance
                // exists.
                ralraLioInstance?.let {
                    it.trackPage(this)
                    logTrack()
                }
            }
        }
    }

    private fun trackMedia(event: MediaActionEvent) {

        // Only actions listed in analyticsActionList are tracked.
        if (event.action !in analyticsActionList) return
        // Consecutive LIVE_CHANGED events for the same program title are sent once; titles A, A,
        // B, A send A, B, A, and other actions in between do not reset the check.
        if (event.action == MediaAction.LIVE_CHANGED) {
            if (lastLiveChangedEvent == event.programTitle) {
                return
            } else {
                lastLiveChangedEvent = event.programTitle
            }
        }

        // buildMediaEvent converts the domain event, which is then sent and logged.
        with (event.buildMediaEvent()) {
            ralraLioInstance?.trackMedia(this)
            logTrack()
        }
    }

}
