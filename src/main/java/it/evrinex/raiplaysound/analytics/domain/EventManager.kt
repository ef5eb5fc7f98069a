/*
 * Routes analytics events from senders to observers through one LiveData stream per event kind.
 * Subscribers register through the observe methods, which attach forever-observers that are not
 * tied to any lifecycle. Page, action, search and error events are posted, so they may be sent
 * from any thread. Media events are set directly, so they must be sent from the main thread, and
 * they first pass a per-media-id filter whose state lives in lastMediaId and oneTimeEventSended.
 */
package it.evrinex.raiplaysound.analytics.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.domain.model.ErrorEvent
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.domain.model.SearchEvent

// Actions that are forwarded only once per media id
internal val oneTimeEvent = listOf(
    MediaAction.INIT,
    MediaAction.MEDIATYPE,
    MediaAction.PLATFORM,
    MediaAction.START,
    MediaAction.PLAY300,
    MediaAction.EOF,
    MediaAction.STOP
)

class EventManager {
    private val pageLiveData = MutableLiveData<PageEvent>()
    private val actionLiveData = MutableLiveData<ActionEventAnalytics>()
    private val searchLiveData = MutableLiveData<SearchEvent>()
    private val errorLiveData = MutableLiveData<ErrorEvent>()
    private val mediaLiveData = MutableLiveData<MediaActionEvent>()

    // Id whose one-time actions are being tracked; it changes only when a one-time action arrives
    // for a different id.
    private var lastMediaId = ""
    // One-time actions already forwarded for lastMediaId; it is cleared whenever that id changes.
    private val oneTimeEventSended: MutableList<MediaAction> = mutableListOf()

    internal fun observeAction(observer: Observer<ActionEventAnalytics>) {
        actionLiveData.observeForever(observer)
    }

    internal fun observePage(observer: Observer<PageEvent>) {
        pageLiveData.observeForever(observer)
    }

    internal fun observeSearch(observer: Observer<SearchEvent>) {
        searchLiveData.observeForever(observer)
    }

    internal fun observeError(observer: Observer<ErrorEvent>) {
        errorLiveData.observeForever(observer)
    }

    internal fun observeMedia(observer: Observer<MediaActionEvent>) {
        mediaLiveData.observeForever(observer)
    }

    // postValue hands the event to the main thread, and if several are posted before it runs,
    // observers see only the last one.
    fun send(event: ActionEventAnalytics) {
        actionLiveData.postValue(event)
    }

    fun send(event: PageEvent) {
        pageLiveData.postValue(event)
    }

    fun send(event: SearchEvent) {
        searchLiveData.postValue(event)
    }

    fun send(event: ErrorEvent) {
        errorLiveData.postValue(event)
    }

    fun send(event: MediaActionEvent) {
        if (oneTimeEvent.contains(event.action)) {
            // A new id resets the record, so INIT for "a" passes, a second INIT for "a" is
            // dropped, and INIT for "b" passes again.
            if (lastMediaId != event.mediaTrackInfo.id) {
                lastMediaId = event.mediaTrackInfo.id
                oneTimeEventSended.clear()
                oneTimeEventSended.add(event.action)
                mediaLiveData.value = event
            } else {
                if (!oneTimeEventSended.contains(event.action)) {
                    oneTimeEventSended.add(event.action)
                    mediaLiveData.value = event
                }
            }
        } else
            mediaLiveData.value = event
    }
}
