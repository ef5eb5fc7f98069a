/*
 * Keeps a list of playlists for the screen in step with fetch, delete and reorder actions. Views
 * subscribe through the two observe methods. Each action runs its use case on a new coroutine on
 * the IO dispatcher and posts the outcome. Fetch and both deletes first post OnLoading to the list
 * stream, then the mapped list or the error. Deletes also post a message or an error to a second
 * stream.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylistCollection
import it.evrinex.raiplaysound.catalog_core.domain.usecases.ReorderPlaylists
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastPlaylistViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getAllPlaylist: GetAllPlaylist,
    private val deletePlaylist: DeletePlaylist,
    private val deletePlaylistCollection: DeletePlaylistCollection,
    private val reorderPlaylists: ReorderPlaylists
) : ViewModel() {

    /**
     * Fetch and both deletes all post here, so whichever call posts last decides what the list
     * shows.
     */
    private val allPlaylistLiveData = MutableLiveData<ViewState<List<PlaylistUI>>>()
    fun observeAllPlaylistLiveData(owner: LifecycleOwner, observer: Observer<ViewState<List<PlaylistUI>>>) {
        allPlaylistLiveData.observe(owner, observer)
    }

    /**
     * Carries only delete outcomes: the configured message text on success, or the use case error
     * on failure.
     */
    private val deletePlaylistLiveData = MutableLiveData<ViewState<String>>()
    fun observeDeletePlaylistLiveData(owner: LifecycleOwner, observer: Observer<ViewState<String>>) {
        deletePlaylistLiveData.observe(owner, observer)
    }

    fun getAllPlaylist() {
        allPlaylistLiveData.postValue(ViewState.OnLoading)

        // Results are produced off the main thread, so they are handed to observers with postValue
        // rather than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            val state: ResourceState<List<Playlist>> =
                getAllPlaylist.execute(
                    GetAllPlaylist.Params(
                        apiHelper.getAllPlaylist()
                    )
                )
            // The value is read only after isSuccessful holds, and each domain Playlist is mapped
            // to a PlaylistUI.
            if (state.isSuccessful) {
                allPlaylistLiveData.postValue(ViewState.OnSuccess(state.value.map { it.mapToUI() }))
            } else {
                allPlaylistLiveData.postValue(ViewState.OnError(state.error))
            }
        }
    }

    /**
     * The delete URL is built from uname. The list the use case returns becomes the new list
     * content directly, so no separate fetch follows.
     */
    fun deletePlaylist(uname: String) {
        allPlaylistLiveData.postValue(ViewState.OnLoading)

        CoroutineScope(Dispatchers.IO).launch {
            val state: ResourceState<List<Playlist>> = deletePlaylist.execute(
                apiHelper.deletePlaylistUrl(uname)
            )
            if (state.isSuccessful) {
                // The text is looked up under playlistDeleted in the configured messages. If the
                // config, its messages or that key is null, an empty string is posted.
                deletePlaylistLiveData.postValue(ViewState.OnSuccess(RaiPlaySoundConfiguration.config?.messages?.get("playlistDeleted") ?: ""))
                allPlaylistLiveData.postValue(ViewState.OnSuccess(state.value.map { it.mapToUI() }))
            } else {
                deletePlaylistLiveData.postValue(ViewState.OnError(state.error))
                allPlaylistLiveData.postValue(ViewState.OnError(state.error))
            }
        }
    }

    /**
     * Only the uname of each playlist is sent, together with the collection URL. An empty list
     * still reaches the use case.
     */
    fun deletePlaylistCollection(listPlaylist: List<PlaylistUI>) {
        allPlaylistLiveData.postValue(ViewState.OnLoading)

        CoroutineScope(Dispatchers.IO).launch {
            val state: ResourceState<List<Playlist>> = deletePlaylistCollection.execute(
                DeletePlaylistCollection.Params(
                    apiHelper.deleteCollectionPlaylistUrl(),
                    listPlaylist.map { it.uname }
                )
            )
            if (state.isSuccessful) {
                deletePlaylistLiveData.postValue(ViewState.OnSuccess(RaiPlaySoundConfiguration.config?.messages?.get("playlistDeleted") ?: ""))
                allPlaylistLiveData.postValue(ViewState.OnSuccess(state.value.map { it.mapToUI() }))
            } else {
                deletePlaylistLiveData.postValue(ViewState.OnError(state.error))
                allPlaylistLiveData.postValue(ViewState.OnError(state.error))
            }
        }
    }

    /**
     * Sends the unames in list order. The result of execute is not read, so neither stream
     * changes.
     */
    fun reorderPlaylist(listPlaylist: List<PlaylistUI>) {
        // An empty list launches no coroutine.
        if (listPlaylist.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                reorderPlaylists.execute(
                    ReorderPlaylists.Params(
                        apiHelper.reorderPlaylistsUrl(),
                        listPlaylist.map { it.uname })
                )
            }
        }
    }
}
