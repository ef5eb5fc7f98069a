/*
 * Backs a dialog that lists playlists, tracks which one is picked and adds an audio item to it.
 * Three LiveData streams carry the list load state, the add-item state and a bare selection
 * signal, and each is exposed only through an observe method. getAllPlaylist fills the list, and
 * assigning selectedPlaylist signals the choice. addItemToPlaylist then sends the item to that
 * playlist, so a playlist must be selected before adding.
 */
package it.evrinex.raiplaysound.playlist.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddItemToPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistDialogViewModel(private val apiHelper: ApiHelperInterface, private val getAllPlaylist: GetAllPlaylist, private val addItemToPlaylist: AddItemToPlaylist, private val getAudioItem: GetAudioItem): ViewModel() {

    /**
     * Every assignment posts Unit, including null or the same playlist again. The old and new
     * values are ignored, so observers must read this property to learn what was chosen.
     */
    var selectedPlaylist: Playlist? by Delegates.observable(null) { _, old: Playlist?, new: Playlist? ->
        selectPlaylistLiveData.postValue(Unit)
    }

    private val playlistLiveData: MutableLiveData<ViewState<List<Playlist>>> = MutableLiveData()
    private val addItemLiveData = MutableLiveData<ViewState<Unit>>()
    /**
     * postValue delivers only the latest pending value on the main thread, so several quick
     * selections may reach observers as one signal.
     */
    private val selectPlaylistLiveData = MutableLiveData<Unit>()

    fun observePlaylistLiveData(owner: LifecycleOwner, observer: Observer<ViewState<List<Playlist>>>) {
        playlistLiveData.observe(owner, observer)
    }

    fun observeAddItemLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Unit>>) {
        addItemLiveData.observe(owner, observer)
    }

    fun observeSelectedPlaylistLiveData(owner: LifecycleOwner, observer: Observer<Unit>) {
        selectPlaylistLiveData.observe(owner, observer)
    }

    fun getAllPlaylist() {
        // Loading is posted before the IO coroutine starts, so observers see it before success or
        // error.
        playlistLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val result = getAllPlaylist.execute(GetAllPlaylist.Params(
                url = apiHelper.getAllPlaylist()
            ))
            if(result.isSuccessful()){
                playlistLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            } else {
                playlistLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

    fun addItemToPlaylist(itemUniqueName: String, itemPathId: String) {
        addItemLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // Without a unique name, resolve it from the audio item
            val uname = if(itemUniqueName.isBlank())
                // If the lookup fails, the unique name is empty and the add request is still sent
                // with it.
                getAudioItem.execute(itemPathId).let { state ->
                    if(state.isSuccessful())
                        state.getValue().uniqueName
                    else
                        ""
                }
            else
                itemUniqueName


            // selectedPlaylist must be non-null here, because its uname builds both the endpoint
            // URL and the playlistUname field. If it is null, the coroutine throws and nothing is
            // posted to addItemLiveData.
            val result = addItemToPlaylist.execute(AddItemToPlaylist.Params(
                url = apiHelper.addItemToPlaylistUrl(selectedPlaylist!!.uname),
                playlistUname = selectedPlaylist!!.uname,
                itemUniqueName = uname,
                itemPathId = itemPathId
            ))
            if(result.isSuccessful()){
                // Success carries no data; it only tells observers that the add finished.
                addItemLiveData.postValue(ViewState.OnSuccess(Unit))
            } else {
                addItemLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

}
