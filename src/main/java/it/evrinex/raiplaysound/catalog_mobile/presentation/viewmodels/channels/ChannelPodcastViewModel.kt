/*
 * Loads a channel's podcast rows and its track info from a single channel page request.
 * getChannelPodcast posts OnLoading, then runs the request on an IO coroutine. A successful page
 * is mapped with mapToPodcastList, and both the rows and trackInfo are posted. A failure posts
 * only OnError. Views subscribe with the two observe methods, and isAlreadyLoaded reports whether
 * a success has been delivered.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPodcastList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelPodcastViewModel(private val getChannelPageInfo: GetChannelPageInfo) : ViewModel() {

    private val channelPodcastLiveData = MutableLiveData<ViewState<List<AbstractRowUI>>>()
    private val trackInfoLiveData = MutableLiveData<TrackInfo>()

    fun observeChannelPodcastLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractRowUI>>>) {
        channelPodcastLiveData.observe(lifecycleOwner, observer)
    }

    fun observeTrackInfo(lifecycleOwner: LifecycleOwner, observer: Observer<TrackInfo>) {
        trackInfoLiveData.observe(lifecycleOwner, observer)
    }

    fun getChannelPodcast(url: String) {
        // Set from the calling thread before the coroutine starts, so loading is queued ahead of
        // any result.
        channelPodcastLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val channelPageInfo = getChannelPageInfo.execute(url)
            if (channelPageInfo.isSuccessful) {
                channelPodcastLiveData.postValue(ViewState.OnSuccess(
                    channelPageInfo.getValue().mapToPodcastList()
                ))
                // Taken from the same page value as the rows. On failure nothing is posted here,
                // so any earlier track info stays in place.
                trackInfoLiveData.postValue(channelPageInfo.getValue().trackInfo)
            } else {
                channelPodcastLiveData.postValue(ViewState.OnError(channelPageInfo.getError()))
            }
        }
    }

    /**
     * Only OnSuccess counts, so a caller reloads after an error. The value read reflects a
     * postValue only once the main thread has applied it.
     */
    fun isAlreadyLoaded() : Boolean {
        return channelPodcastLiveData.value is ViewState.OnSuccess
    }

}
