/*
 * Fetches a playlist's items through GetItemsFromPlaylist and publishes, as LiveData, only the
 * items after the current one. Callers register with observe and then call getAllItems. Each call
 * posts OnLoading, then either OnSuccess with the trimmed list or OnError with the use case's
 * error. postValue lets the IO coroutine update the LiveData from a background thread.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistNextItemsViewModel(
    private val apiHelper: ApiHelperInterface,
    private val itemsFromPlaylist: GetItemsFromPlaylist,
) : ViewModel() {

    private val itemsFromPlaylistLiveData = MutableLiveData<ViewState<List<ContentItem>>>()

    fun observe(lifecycle: LifecycleOwner, observer: Observer<ViewState<List<ContentItem>>>) =
        itemsFromPlaylistLiveData.observe(lifecycle, observer)

    fun getAllItems(playlist: String, currentItemId: String) {
        // Posted before the coroutine is launched, so observers show loading while the request is
        // still running.
        itemsFromPlaylistLiveData.postValue(ViewState.OnLoading)
        viewModelScope.launch(Dispatchers.IO) {
            val state = itemsFromPlaylist.execute(
                GetItemsFromPlaylist.Params(
                    apiHelper.getItemsFromPlaylistUrl(playlist),
                    apiHelper.getSeekByParentUrl(),
                    playlist
                )
            )
            if (state.isSuccessful) {
                // If no item has this uniqueName, item is null and indexOf gives -1, so subList(0,
                // size) returns the whole list.
                val item = state.value.find { it.uniqueName == currentItemId }
                val indexOfItem = state.value.indexOf(item)
                // Example: for [a, b, c] with current item b, the index is 1 and subList(2, 3)
                // gives [c]. If the current item is the last one, the result is empty.
                val trimmedList = state.value.subList(indexOfItem + 1, state.value.size)
                itemsFromPlaylistLiveData.postValue(ViewState.OnSuccess(trimmedList))
            } else itemsFromPlaylistLiveData.postValue(ViewState.OnError(state.error))
        }
    }

}
