/*
 * Sends analytics events for page views, static pages, click actions and searches through the
 * injected event manager, each on the IO dispatcher. trackPage looks up the logged-in user and,
 * when track info is present, maps it with the relativized URL into a page event. trackStaticPage
 * first fetches the static page for a URL, then hands its track info to trackPage. Click and
 * search events are built directly and launched in viewModelScope, while both page methods launch
 * in a new CoroutineScope that is not cancelled when the view model is cleared.
 */
package it.evrinex.raiplaysound.core.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.domain.model.SearchEvent
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetStaticPage
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.presentation.mapper.mapToPageEvent
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackViewModel(
    private val eventManager: EventManager,
    private val commonConfiguration: CommonConfiguration?,
    private val getUserLogged: GetUserLogged,
    private val staticPage: GetStaticPage
) : ViewModel() {

    fun trackPage(
        appType: AppType,
        trackInfo: TrackInfo?,
        url: String,
        query: String? = null,
        tcString: String = ""
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val userResource = getUserLogged.execute(Unit)
            // A failed user lookup does not stop tracking; the page event is then built with a
            // null user.
            val user = if (userResource.isSuccessful()) userResource.getValue() else null
            // With null trackInfo nothing is sent, although the user lookup above has already run.
            trackInfo?.let {
                eventManager.send(
                    trackInfo.mapToPageEvent(
                        url.relativizeUrl(commonConfiguration),
                        user,
                        appType,
                        query,
                        trackInfo.nodmp,
                        tcString,
                        commonConfiguration
                    )
                )
            }
        }
    }

    fun trackStaticPage(appType: AppType, url: String, tcString: String = "") {
        CoroutineScope(Dispatchers.IO).launch {
            // The URL is passed unchanged to the lookup; if the lookup fails, no page event is
            // sent at all.
            val resource = staticPage.execute(url)
            if (resource.isSuccessful()) {
                // tcString is passed by name so that query, which sits before it, keeps its null
                // default.
                trackPage(appType, resource.getValue().trackInfo, url, tcString = tcString)
            }
        }
    }

    fun trackClickAction(
        appType: AppType,
        elementType: ElementType,
        weblink: String,
        subType: String,
        title: String = "",
        position: Int = -1
    ) {
        // An omitted title stays "" and an omitted position stays -1; the remaining event fields
        // are always fixed empty strings or nulls.
        viewModelScope.launch(Dispatchers.IO) {
            eventManager.send(
                ActionEventAnalytics(
                    weblink,
                    title,
                    elementType,
                    subType,
                    position,
                    "",
                    appType,
                    null,
                    null,
                    "",
                    ""
                )
            )
        }
    }

    fun trackSearch(uniqueName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            eventManager.send(SearchEvent(uniqueName))
        }
    }

}
