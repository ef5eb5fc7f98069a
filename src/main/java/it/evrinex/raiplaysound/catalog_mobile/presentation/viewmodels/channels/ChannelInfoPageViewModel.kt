/*
 * Loads a channel's tab menu with its day events by combining the channel page with the live
 * channels list. getPageTabMenu posts OnLoading and fetches both on an IO coroutine. Success
 * requires both results, and otherwise an error is posted. Once a success is held,
 * updateActiveTabSelected stores the chosen tab's pathId in activeTabPathId for the caller to
 * read.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.channel_page_info.ChannelPageInfoUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelInfoPageViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelPageInfo: GetChannelPageInfo,
    private val getChannelsInfo: GetChannelsInfo
) : ViewModel() {

    private val pageTabMenuLiveData = MutableLiveData<ViewState<ChannelPageInfoUI>>()
    /**
     * Stays empty until a tab is selected after a successful load. A selection made while loading
     * or after an error keeps the previous value.
     */
    var activeTabPathId = ""

    fun observePageTabMenu(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<ChannelPageInfoUI>>) {
        pageTabMenuLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * position indexes tabMenu directly, so it must be within its bounds, for example 0 to 2 for
     * three tabs. Any other value makes the indexing throw.
     */
    fun updateActiveTabSelected(position: Int) {
        if (pageTabMenuLiveData.value is ViewState.OnSuccess) {
            activeTabPathId = (pageTabMenuLiveData.value as ViewState.OnSuccess<ChannelPageInfoUI>).value.tabMenu[position].pathId
        }
    }

    fun getPageTabMenu(url: String) {
        pageTabMenuLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val channelPageInfo = getChannelPageInfo.execute(url)
            // Both requests run one after the other in the same coroutine, so the second starts
            // even if the first failed.
            val channelsInfo = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false))
            if (channelPageInfo.isSuccessful && channelsInfo.isSuccessful) {
                pageTabMenuLiveData.postValue(ViewState.OnSuccess(
                    channelPageInfo.getValue().mapToDayEventsList(
                        channelsInfo.getValue()
                    )
                ))
            } else {
                // Reached when either request fails. The error is built from channelPageInfo's
                // getError with channelsInfo passed in, even when only channelsInfo failed.
                pageTabMenuLiveData.postValue(ViewState.OnError(channelPageInfo.getError(channelsInfo)))
            }
        }
    }

}
