/*
 * Backs a playlist screen by loading a playlist's items, renaming the playlist, deleting one or
 * several items and saving a new episode order. Each action calls a use case on a new IO coroutine
 * and posts the outcome to one of three LiveData streams (items, name, delete), which the screen
 * watches through the observe methods. Most actions post OnLoading first and then OnSuccess or
 * OnError. Items returned by the server are mapped to AudioItemUI together with their entry from
 * the download tracker. That same tracker is handed to the download delegate when the object is
 * built.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist

import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemCollectionFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.UpdatePlaylist
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToAudioItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistItemsViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getItemsFromPlaylist: GetItemsFromPlaylist,
    private val updatePlaylist: UpdatePlaylist,
    private val deleteItemFromPlaylist: DeleteItemFromPlaylist,
    private val deleteItemCollectionFromPlaylist: DeleteItemCollectionFromPlaylist,
    private val getPlaylist: GetPlaylist,
    private val downloadTracker: RaiDownloadTracker
) : ViewModel(), RaiDownloadDelegate by RaiDownloadDelegateImpl() {
    /**
     * Holds the items loaded by getItems and also receives the error when a reorder fails to save,
     * while a successful reorder posts nothing here.
     */
    private val itemLiveData = MutableLiveData<ViewState<List<AudioItemUI>>>()
    private val nameLiveData = MutableLiveData<ViewState<String>>()
    /**
     * Holds the list the server returns after a single or bulk delete, so the screen can replace
     * its rows with the server's version.
     */
    private val deleteLiveData = MutableLiveData<ViewState<List<AudioItemUI>>>()
    init {
        // Gives the delegate the same tracker used for mapping, so delegate calls and mapped rows
        // both use that one tracker.
        setRaiDownloadTracker(downloadTracker)
    }

    /**
     * Holds the caller's selection and selection-mode state, which no method here reads or resets.
     */
    var currentSelectedItems: SparseBooleanArray = SparseBooleanArray()
    var currentSelectedMode: Boolean = false

    fun observeItemLivedata(owner: LifecycleOwner, observer: Observer<ViewState<List<AudioItemUI>>>) {
        itemLiveData.observe(owner, observer)
    }

    fun observeDeleteLivedata(owner: LifecycleOwner, observer: Observer<ViewState<List<AudioItemUI>>>) {
        deleteLiveData.observe(owner, observer)
    }

    fun observeNameLivedata(owner: LifecycleOwner, observer: Observer<ViewState<String>>) {
        nameLiveData.observe(owner, observer)
    }

    fun getItems(uname: String) {
        itemLiveData.postValue(ViewState.OnLoading)
        // The coroutine is not tied to the ViewModel's lifecycle, so it keeps running after the
        // ViewModel is cleared, and overlapping calls post their results in whatever order they
        // finish.
        CoroutineScope(Dispatchers.IO).launch {
            val response = getItemsFromPlaylist.execute(GetItemsFromPlaylist.Params(
                apiHelper.getItemsFromPlaylistUrl(uname),
                apiHelper.getSeekByParentUrl(),
                uname,
            ))
            if (response.isSuccessful()) {
                itemLiveData.postValue(ViewState.OnSuccess(response.getValue().map {
                    // The first mapToAudioItem argument is always an empty string, and the second
                    // is the tracker's download entry looked up by the item's uniqueName.
                    it.mapToAudioItem(
                        "",
                        downloadTracker.getDownloadItem(it.uniqueName)
                    )
                }))
            } else {
                itemLiveData.postValue(ViewState.OnError(response.getError()))
            }
        }
    }

    fun renamePlaylist(playlist: String, textInserted: String) {
        nameLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // The items are fetched first so they go back as the playlist now holds them, whether
            // the page's list is still loading, failed to load or predates a delete. If this fetch
            // fails, no update is sent and the error is posted.
            val currentItems = getItemsFromPlaylist.execute(GetItemsFromPlaylist.Params(
                apiHelper.getItemsFromPlaylistUrl(playlist),
                apiHelper.getSeekByParentUrl(),
                playlist,
            ))
            if (!currentItems.isSuccessful()) {
                nameLiveData.postValue(ViewState.OnError(currentItems.getError()))
                return@launch
            }
            // Sends the new name with the fetched items as (uniqueName, pathId) pairs, so the
            // update keeps the playlist's current contents in server order.
            val response = updatePlaylist.execute(UpdatePlaylist.Params(
                apiHelper.updatePlaylistUrl(playlist),
                textInserted,
                "",
                currentItems.getValue().map {
                    Pair(it.uniqueName, it.pathId)
                }
            ))
            if (response.isSuccessful()) {
                // The update answers with a list of playlists, and only the one whose uname
                // matches is used. If none matches, OnSuccess("") is posted rather than an error.
                val filteredPlaylist = response.getValue().firstOrNull { it.uname == playlist }
                nameLiveData.postValue(ViewState.OnSuccess(filteredPlaylist?.name ?: ""))
            } else {
                nameLiveData.postValue(ViewState.OnError(response.getError()))
            }
        }
    }

    fun deleteItem(playlist: String, item: AudioItemUI) {
        deleteLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // A single delete sends only a URL built from the playlist and the item's uniqueName,
            // and the answer is the playlist's remaining items.
            val response = deleteItemFromPlaylist.execute(apiHelper.deleteItemFromPlaylistUrl(playlist, item.uniqueName))
            if (response.isSuccessful()) {
                deleteLiveData.postValue(ViewState.OnSuccess(response.getValue().map {
                    it.mapToAudioItem("", downloadTracker.getDownloadItem(it.uniqueName))
                }))
            } else {
                deleteLiveData.postValue(ViewState.OnError(response.getError()))
            }
        }
    }

    fun deleteItemCollection(playlist: String, items: List<AudioItemUI>) {
        deleteLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // A bulk delete sends the selected uniqueNames in the order of the given list.
            val response = deleteItemCollectionFromPlaylist.execute(DeleteItemCollectionFromPlaylist.Params(
                apiHelper.deleteItemCollectionFromPlaylistUrl(playlist),
                items.map { it.uniqueName }
            ))
            if (response.isSuccessful()) {
                deleteLiveData.postValue(ViewState.OnSuccess(response.getValue().map {
                    it.mapToAudioItem("", downloadTracker.getDownloadItem(it.uniqueName))
                }))
            } else {
                deleteLiveData.postValue(ViewState.OnError(response.getError()))
            }
        }
    }

    fun reorderEpisodes(playlistUname: String, items: List<AudioItemUI>) {
        // An empty list sends nothing, so a reorder can never save a playlist with no items.
        if (items.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                // Fetches the playlist first to reuse its current uname and name, so the update
                // changes only the order of the episodes and keeps the title.
                val responseName = getPlaylist.execute(apiHelper.getPlaylistUrl(playlistUname))
                if (responseName.isSuccessful()) {
                    val currentItems = responseName.getValue()
                    val response = updatePlaylist.execute(
                        UpdatePlaylist.Params(
                            apiHelper.updatePlaylistUrl(currentItems.uname),
                            currentItems.name,
                            "",
                            items.map {
                                Pair(it.uniqueName, it.pathId)
                            }
                        )
                    )
                    // Only an update failure is reported, through the items stream. A failed
                    // getPlaylist posts nothing at all, and the screen keeps its local order.
                    if (!response.isSuccessful()) {
                        itemLiveData.postValue(ViewState.OnError(response.getError()))
                    }
                }
            }
        }
    }

}
