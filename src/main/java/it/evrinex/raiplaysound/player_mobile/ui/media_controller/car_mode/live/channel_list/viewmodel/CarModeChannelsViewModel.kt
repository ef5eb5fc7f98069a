/*
 * Loads the live channel list and checks a streaming setting before a channel change. Both results
 * are published through LiveData that screens subscribe to with the two observe methods. Both
 * tasks run on Dispatchers.IO, which is why every result goes out through postValue. Because
 * postValue only keeps the latest value until the main thread runs, observers may see just the
 * last of several rapid posts.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewmodel

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.presentation.mapper.maptoPlayerOption
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarModeChannelsViewModel(private val apiHelper: ApiHelperInterface,
                               private val getChannelsInfo: GetChannelsInfo,
                               private val loadSettingStreamingWifi: LoadSettingStreamingWifi) : ViewModel() {

    /**
     * Carries either OnSuccess with the mapped options or OnError with the use case's error.
     */
    private val channelsLiveData = MutableLiveData<ViewState<List<PlayerOption>>>()
    fun observeChannelLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<PlayerOption>>>) {
        channelsLiveData.observe(lifecycleOwner, observer)
    }
    /**
     * The first value is the wifi-only setting; the second is the caller's bundle, passed through
     * unchanged.
     */
    private val changeChannelLiveData = MutableLiveData<Pair<Boolean,Bundle>>()
    fun observeChangeChannelLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Pair<Boolean,Bundle>>) {
        changeChannelLiveData.observe(lifecycleOwner, observer)
    }

    fun getChannel(){
        viewModelScope.launch(Dispatchers.IO) {
            // The URL comes from apiHelper.getDiretteUrl(), and every call starts a new fetch.
            val result = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false))
            when (result.isSuccessful()){
                true -> {
                    // The !! relies on a successful result always carrying a value.
                    channelsLiveData.postValue(
                            ViewState.OnSuccess(
                                    result.value!!.channelList.maptoPlayerOption()
                            )
                    )
                }
                else -> {
                    channelsLiveData.postValue(
                            ViewState.OnError(
                                    result.error
                            )
                    )
                }
            }
        }
    }

    fun changeChannel(bundle: Bundle) {
        // This runs in a new scope instead of viewModelScope, so clearing the ViewModel does not
        // cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val result = loadSettingStreamingWifi.execute(Unit)
            when (result.isSuccessful()) {
                true -> {
                    val userOnWifiOnly = result.value!!
                    changeChannelLiveData.postValue(Pair(userOnWifiOnly,bundle))
                }
                // When the setting cannot be read, nothing is posted and observers get no
                // change-channel event.
                false -> {}
            }
        }
    }
}
