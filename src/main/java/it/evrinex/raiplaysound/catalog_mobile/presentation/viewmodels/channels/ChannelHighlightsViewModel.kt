/*
 * Builds the highlight rows for a channel page and publishes them together with the channel's
 * track info. getChannelHighlights posts OnLoading, then fetches the channel page and the on-air
 * data one after the other on an IO coroutine. Only the page result decides success or error, and
 * the on-air value just feeds mapToHighlightList. Observers subscribe through the two observe
 * methods, and isAlreadyLoaded lets a caller skip a reload once a success has reached the main
 * thread.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToHighlightList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelHighlightsViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelPageInfo: GetChannelPageInfo,
    private val getOnAir: GetOnAir
) : ViewModel() {

    private val channelHighlightsLiveData = MutableLiveData<ViewState<List<AbstractRowUI>>>()
    /**
     * Written only on success, so observers get nothing here when the page request fails.
     */
    private val trackInfoLiveData = MutableLiveData<TrackInfo>()

    fun observeChannelHighlightsLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractRowUI>>>) {
        channelHighlightsLiveData.observe(lifecycleOwner, observer)
    }

    fun observeTrackInfo(lifecycleOwner: LifecycleOwner, observer: Observer<TrackInfo>) {
        trackInfoLiveData.observe(lifecycleOwner, observer)
    }

    fun getChannelHighlights(url: String) {
        // Posted before launching, so observers can switch to loading without waiting for the
        // coroutine. LiveData keeps only the latest value when several posts arrive before the
        // main thread runs.
        channelHighlightsLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            channelHighlightsLiveData.postValue(ViewState.OnLoading)
            val channelPageInfoState = getChannelPageInfo.execute(url)
            // Requested even when the page call failed, and always after it, because both run in
            // sequence in the same coroutine.
            val onAirState = getOnAir.execute(apiHelper.getOnAirUrl())
            if (channelPageInfoState.isSuccessful) {
                // A failed on-air request still shows the highlights, just without the live item
                val currentlyStreming = if (onAirState.isSuccessful) onAirState.getValue() else null
                channelHighlightsLiveData.postValue(ViewState.OnSuccess(
                    channelPageInfoState.getValue().mapToHighlightList(currentlyStreming)
                ))
                trackInfoLiveData.postValue(channelPageInfoState.getValue().trackInfo)
            } else {
                channelHighlightsLiveData.postValue(ViewState.OnError(channelPageInfoState.getError()))
            }
        }
    }

    /**
     * Reads the current value, which postValue updates only once the main thread handles it. It
     * returns false while loading, after an error, and right after a success is posted.
     */
    fun isAlreadyLoaded() : Boolean {
        return channelHighlightsLiveData.value is ViewState.OnSuccess
    }

}
