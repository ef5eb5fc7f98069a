/*
 * Loads the channel list and the streaming-over-wifi setting in IO coroutines and gives each to
 * the UI through its own LiveData. A screen registers observers with the two observe methods, then
 * calls getChannel or openPlayer. Each call posts its result later, and observers receive it only
 * while their lifecycle owner is active.
 */
package it.evrinex.raiplaysound.player.viewmodel

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.presentation.mapper.maptoPlayerOption
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerChannelViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelsInfo: GetChannelsInfo,
    private val loadSettingStreamingWifi: LoadSettingStreamingWifi
) : ViewModel() {

    /**
     * LiveData replays its current value, so an observer added after getChannel has finished still
     * receives the last channel state.
     */
    private val channelsLiveData: MutableLiveData<ViewState<List<PlayerOption>>> =
        MutableLiveData()

    /**
     * Pairs the setting value with the bundle passed to openPlayer, so the observer gets both in
     * one event.
     */
    private val openPLayerLiveData: MutableLiveData<Pair<Boolean, Bundle>> =
        MutableLiveData()

    fun observeChannelLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewState<List<PlayerOption>>>
    ) {
        channelsLiveData.observe(lifecycleOwner, observer)
    }

    fun observeOpenPlayerLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<Boolean, Bundle>>
    ) {
        openPLayerLiveData.observe(lifecycleOwner, observer)
    }

    fun getChannel() {
        // viewModelScope cancels this request when the ViewModel is cleared. The IO thread is why
        // the results go out with postValue, not setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val channels = getChannelsInfo.execute(
                GetChannelsInfo.Params(
                    apiHelper.getDiretteUrl(),
                    false
                )
            )
            if (channels.isSuccessful()) {
                // A successful result must hold a ChannelsInfo, or reading it throws inside the
                // coroutine.
                channelsLiveData.postValue(
                    ViewState.OnSuccess(
                        channels.getValue().channelList.maptoPlayerOption()
                    )
                )
            } else {
                // Failure posts the use case's error as OnError, so observers always get a state
                // back from a finished request.
                channelsLiveData.postValue(ViewState.OnError(channels.getError()))
            }
        }
    }

    fun openPlayer(bundle: Bundle) {
        // This new scope is separate from viewModelScope, so clearing the ViewModel does not
        // cancel the coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            // When the read fails nothing is posted, so the observer gets no event and the bundle
            // is dropped.
            loadSettingStreamingWifi.execute(Unit).let { result ->
                if (result.isSuccessful()) {
                    openPLayerLiveData.postValue(Pair(result.getValue(), bundle))
                }
            }
        }
    }

}
