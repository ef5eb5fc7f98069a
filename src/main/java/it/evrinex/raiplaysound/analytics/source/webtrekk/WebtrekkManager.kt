/*
 * Forwards app analytics to the Webtrekk SDK. Action, page and media events arrive from an
 * EventManager and each is checked against a per-type flag. Passing events are mapped to SDK event
 * objects and sent through the Webtrekk instance created in init. init and enableTrack should run
 * before events arrive. Until then the instance is null and every flag is false, so events are
 * dropped.
 */
package it.evrinex.raiplaysound.analytics.source.webtrekk

import android.app.Application
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.buildMediaEvent
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.buildUserData
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.mapCategories
import it.evrinex.raiplaysound.analytics.source.webtrekk.mapper.mapParameters
import it.evrinex.raiplaysound.analytics.utils.analyticsActionList
import it.evrinex.raiplaysound.analytics.utils.logTrack
import webtrekk.android.sdk.ExceptionType
import webtrekk.android.sdk.Logger
import webtrekk.android.sdk.Webtrekk
import webtrekk.android.sdk.WebtrekkConfiguration
import webtrekk.android.sdk.events.ActionEvent
import webtrekk.android.sdk.events.PageViewEvent
import webtrekk.android.sdk.events.eventParams.EventParameters
import webtrekk.android.sdk.events.eventParams.PageParameters
import webtrekk.android.sdk.events.eventParams.SessionParameters

class WebtrekkManager : EventSubscriber {

    /**
     * Each observer reads these flags when an event arrives, so a later enableTrack call affects
     * the next event without re-registering observers.
     */
    private var trackPageEnable: Boolean = false
    private var trackAodEnable: Boolean = false
    private var trackLiveEnable: Boolean = false
    private var trackActionEnable: Boolean = false

    /**
     * Every SDK call goes through a safe call on this field, so nothing is sent before init.
     */
    private var webtrekkInstance: Webtrekk? = null
    // Program title of the last tracked LIVE_CHANGED event, used to skip repeats
    private var lastLiveChangedEvent: String? = ""

    /**
     * The observers check the flags when each event fires, not when they are registered.
     */
    override fun observeEvents(eventManager: EventManager) {
        eventManager.observeAction {
            if (trackActionEnable) {
                trackAction(it)
            }
        }
        eventManager.observePage {
            if(trackPageEnable) {
                trackPage(it)
            }
        }
        eventManager.observeMedia {
            // Only the exact strings "aod" and "live" are tracked, each under its own flag. Any
            // other media type is ignored.
            when(it.mediaTrackInfo.mediaType){
                "aod" -> if(trackAodEnable) {
                    trackMedia(it)
                }
                "live" -> if(trackLiveEnable) {
                    trackMedia(it)
                }
                else -> {}
            }
        }
    }

    /**
     * Auto tracking is disabled, so only the explicit track calls in this class produce requests.
     * The configuration carries a single track id.
     */
    fun init(app: Application, trackDomain: String, trackId: String) {
        val builder = WebtrekkConfiguration
            .Builder(listOf(trackId), trackDomain)
            .disableAutoTracking()
            .enableMigration()
            .setBatchSupport(true)
            .setLogLevel(Logger.Level.NONE)
            .enableCrashTracking(ExceptionType.NONE)

        // The instance is kept so the track methods and flush can reach it.
        webtrekkInstance = Webtrekk.getInstance()
        webtrekkInstance?.init(app.applicationContext, builder.build())
    }

    fun enableTrack(
        trackPageEnable: Boolean,
        trackAodEnable: Boolean,
        trackLiveEnable: Boolean,
        trackActionEnable: Boolean
    ) {
        this.trackPageEnable = trackPageEnable
        this.trackAodEnable = trackAodEnable
        this.trackLiveEnable = trackLiveEnable
        this.trackActionEnable = trackActionEnable
    }

    /**
     * Does nothing if init has not run.
     */
    fun flush() {
        webtrekkInstance?.sendRequestsNowAndClean()
    }

    private fun trackAction(eventAnalytics: ActionEventAnalytics) {
        // Keys 1 to 4 are parameter slots passed to EventParameters. Each branch fills the slots
        // its event type uses.
        val webtrekkParams = mutableMapOf<Int, String?>()
        var context =""

        when (eventAnalytics.type) {
            ElementType.NO_TRACK -> return

            ElementType.SIDEKICK -> {
                webtrekkParams[1] = "sidekick"
                webtrekkParams[2] = "edit"
                webtrekkParams[3] = eventAnalytics.weblink
                // A subType of "RaiPlaySound Audio Item" gives "RIPRODUCI". Any other value,
                // including null, gives "VAI AL TITOLO".
                webtrekkParams[4] = if(eventAnalytics.subType != "RaiPlaySound Audio Item") "VAI AL TITOLO" else "RIPRODUCI"
                // For example, weblink "/x" with an audio item gives "sidekick|edit|/x|RIPRODUCI".
                context ="${webtrekkParams[1]}|${webtrekkParams[2]}|${webtrekkParams[3]}|${webtrekkParams[4]}"
            }
            ElementType.CMP_SHOWN -> {
                webtrekkParams[1] = "consent-shown"
                context = "BDO-landing: ${eventAnalytics.weblink}"
            }
            ElementType.CMP_CLOSED -> {
                // A null or blank consent value is reported as "NO". Any other value is passed
                // through unchanged.
                val consentGiven = if(eventAnalytics.consentGranted.isNullOrBlank()) "NO" else eventAnalytics.consentGranted
                webtrekkParams[1] = "consent-given"
                webtrekkParams[2] = consentGiven
                webtrekkParams[3] = "L1"
                context = "BDO-landing: ${eventAnalytics.weblink}"
            }
            else -> {
                webtrekkParams[1] = eventAnalytics.title
                webtrekkParams[2] = eventAnalytics.position.toString()
                webtrekkParams[3] = eventAnalytics.weblink
                webtrekkParams[4] = if(eventAnalytics.subType != "RaiPlaySound Audio Item") "VAI AL TITOLO" else "RIPRODUCI"
                // For example, title "Top", position 2 and weblink "/p" give "Fascia:Top -
                // Slider:2 - Link:/p".
                context = "Fascia:${webtrekkParams[1]} - Slider:${webtrekkParams[2]} - Link:${webtrekkParams[3]}"
            }
        }

        if (context.isNotBlank()) {
            val action = ActionEvent(context)
            action.eventParameters = EventParameters(webtrekkParams)

            webtrekkInstance?.trackAction(action)
            // The event is logged even when the instance is null, unlike in trackPage.
            action.logTrack()
        }
    }

    private fun trackPage(event: PageEvent) {
        val categories = PageParameters()
        categories.pageCategory = event.mapCategories()
        categories.parameters = event.mapParameters()
        // The search field is set only when a query is present.
        event.query?.let { categories.search = it }

        val page = PageViewEvent(event.url)
        page.pageParameters = categories
        // This is null when the event has no user info.
        page.userCategories = event.userInfo?.buildUserData()
        page.sessionParameters = SessionParameters()

        // The page is logged only when an instance exists to send it.
        webtrekkInstance?.let {
            it.trackPage(page)
            page.logTrack()
        }
    }

    private fun trackMedia(event : MediaActionEvent) {

        // Actions not in analyticsActionList are dropped before any mapping.
        if(!analyticsActionList.contains(event.action)) return

        // A LIVE_CHANGED event repeating the stored title is skipped, and a new title is stored.
        // For example, "A" is tracked, a second "A" is skipped, then "B" is tracked. Other actions
        // leave the stored title unchanged.
        if (event.action == MediaAction.LIVE_CHANGED && lastLiveChangedEvent == event.programTitle)
            return
        else if(event.action == MediaAction.LIVE_CHANGED && lastLiveChangedEvent != event.programTitle)
            lastLiveChangedEvent = event.programTitle

        val mediaEvent = event.buildMediaEvent()
        webtrekkInstance?.trackMedia(mediaEvent)
        mediaEvent.logTrack()
    }

}
