/*
 * Forwards two kinds of analytics events to the hit tracker. observeEvents registers one media
 * callback that passes on only START_AOD actions, and one search callback that passes on every
 * search. Each forwarded event becomes a tracker call that is launched on its own IO coroutine, so
 * the callback returns without waiting for the send. init only hands the active flag to the
 * tracker manager.
 */
package it.evrinex.raiplaysound.analytics.source.hit_tracker

import it.evrinex.hit_tracker.manager.HitTrackerManager
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.SearchEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HitTrackerAnalyticsManager(
    private val hitTrackerManager: HitTrackerManager
): EventSubscriber {

    override fun observeEvents(eventManager: EventManager) {
        eventManager.observeMedia{
            // All other media actions are dropped, so a hit is sent only when on-demand audio
            // starts.
            if (it.action == MediaAction.START_AOD) sendTrack(it)
        }
        eventManager.observeSearch { sendTrack(it) }
    }

    fun init(active: Boolean) {
        hitTrackerManager.init(active)
    }

    private fun sendTrack(event: MediaActionEvent) {
        // Each call builds a new CoroutineScope on Dispatchers.IO. launch returns at once, and the
        // tracker call runs off the thread that delivered the event.
        CoroutineScope(Dispatchers.IO).launch {
            hitTrackerManager.sendTrack(
                uniqueName = event.mediaTrackInfo.id,
                playbackType = event.playbackType,
                parentUniqueName = event.programId,
                parentType = event.programType
            )
        }
    }

    private fun sendTrack(event: SearchEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            // A search maps the item id to uniqueName and always sends the fixed action value
            // "search".
            hitTrackerManager.sendActionTrack(
                uniqueName = event.itemId,
                action = SEARCH_ACTION_VALUE
            )
        }
    }
}

internal const val SEARCH_ACTION_VALUE = "search"
