/*
 * Creates a new playlist that holds one audio item and reports the outcome through one LiveData,
 * which observers reach through observePlaylistLiveData. createPlaylist first posts a loading
 * state. On an IO coroutine it then finds the item's unique name if needed, calls the
 * CreatePlaylist use case, and posts either success with the returned playlists or an error.
 */
package it.evrinex.raiplaysound.playlist.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CreatePlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddPlaylistViewModel(private val apiHelper: ApiHelperInterface, private val createPlaylist: CreatePlaylist, private val getAudioItem: GetAudioItem): ViewModel() {

    private val playlistLiveData: MutableLiveData<ViewState<List<Playlist>>> = MutableLiveData()

    fun observePlaylistLiveData(owner: LifecycleOwner, observer: Observer<ViewState<List<Playlist>>>) {
        playlistLiveData.observe(owner, observer)
    }

    /**
     * itemPathId is always sent, but itemUname may be blank; in that case the name is looked up
     * from that path id.
     */
    fun createPlaylist(name: String, itemUname: String, itemPathId: String){
        playlistLiveData.postValue(ViewState.OnLoading)
        // The work runs off the main thread, which is why every update uses postValue rather than
        // setValue.
        CoroutineScope(Dispatchers.IO).launch {
            // Without a unique name, resolve it from the audio item
            val uname = if(itemUname.isBlank())
                // If the lookup fails, the name falls back to an empty string and the create
                // request is still sent.
                getAudioItem.execute(itemPathId).let { state ->
                    if(state.isSuccessful())
                        state.getValue().uniqueName
                    else
                        ""
                }
            else
                itemUname

            // The request carries an empty description and a single (unique name, path id) pair,
            // and its URL comes from apiHelper.getAllPlaylist().
            val result = createPlaylist.execute(CreatePlaylist.Params(
                url = apiHelper.getAllPlaylist(),
                name = name,
                description ="",
                items = listOf(uname to itemPathId)
            ))
            if(result.isSuccessful()) {
                playlistLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            } else {
                playlistLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }


}
