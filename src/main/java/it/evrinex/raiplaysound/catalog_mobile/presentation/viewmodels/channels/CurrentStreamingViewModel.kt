/*
 * Fetches the live channel list together with what is on air, and exposes it to the UI as loading,
 * success or error states, with the channels' track info on a separate stream. Observers register
 * through the two observe methods. getCurrentStreaming posts OnLoading, then runs both requests
 * one after the other on an IO coroutine. Only a failed channel-info request produces an error
 * state; a failed on-air request just leaves the on-air data out of the mapping.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentStreamingViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelsInfo: GetChannelsInfo,
    private val getOnAir: GetOnAir
) : ViewModel() {

    /**
     * Only ever written with postValue, because every update comes from the IO coroutine. If
     * OnLoading and the result are both posted before the main thread runs, observers see only the
     * result.
     */
    private val currentStreamingLiveData = MutableLiveData<ViewState<List<LiveItemUI>>>()

    fun observeCurrentStreamingLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<LiveItemUI>>>) {
        currentStreamingLiveData.observe(lifecycleOwner, observer)
    }

    private val trackInfoLiveData = MutableLiveData<TrackInfo>()

    fun observeTrackInfo(lifecycleOwner: LifecycleOwner, observer: Observer<TrackInfo>) {
        trackInfoLiveData.observe(lifecycleOwner, observer)
    }

    fun getCurrentStreaming() {
        currentStreamingLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val channelsInfoState = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl()))
            // This request is made even when channel info fails, because its state is also handed
            // to getError below.
            val onAirState = getOnAir.execute(apiHelper.getOnAirUrl())
            if (channelsInfoState.isSuccessful()) {
                var currentStreaming: CurrentStreaming? = null
                if (onAirState.isSuccessful()) currentStreaming = onAirState.getValue()
                currentStreamingLiveData.postValue(
                    ViewState.OnSuccess(channelsInfoState.getValue().mapToDayEventsList(currentStreaming))
                )
                // Track info is posted only on success and after the list, so observers of
                // trackInfoLiveData receive nothing when loading fails.
                trackInfoLiveData.postValue(channelsInfoState.getValue().trackInfo)
            } else {
                currentStreamingLiveData.postValue(
                    ViewState.OnError(channelsInfoState.getError(onAirState))
                )
            }
        }
    }
}
