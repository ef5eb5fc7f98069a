/*
 * Loads the listening history through a use case on the IO dispatcher, turns each entry into a UI
 * item that carries its download state, and publishes loading, success or error states through
 * LiveData that the screen observes. Deleting entries goes through a second use case. Its outcome
 * is posted to a separate LiveData. On success, the list returned by the delete call replaces the
 * shown history.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.history

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteHistoryItems
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.Params
import it.evrinex.raiplaysound.catalog_core.remote.mapper.mapLastPlayedToRequest
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToAudioItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getHistory: GetHistory,
    private val deleteHistoryItems: DeleteHistoryItems,
    private val downloadTracker: RaiDownloadTracker
) : ViewModel(), RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    /**
     * Carries the loading, success and error states of the history list; deleteLiveData receives
     * only success or error, never a loading state.
     */
    private val historyLiveData: MutableLiveData<ViewState<List<AudioItemUI>>> = MutableLiveData()
    private val deleteLiveData: MutableLiveData<ViewState<Unit>> = MutableLiveData()

    init {
        // Hands the injected tracker to the delegated download behaviour when the view model is
        // built.
        setRaiDownloadTracker(downloadTracker)
    }

    fun observe(
        owner: LifecycleOwner,
        observer: Observer<ViewState<List<AudioItemUI>>>
    ) {
        historyLiveData.observe(owner, observer)
    }

    fun observeDelete(
        owner: LifecycleOwner,
        observer: Observer<ViewState<Unit>>
    ) {
        deleteLiveData.observe(owner, observer)
    }

    /**
     * The force flag is passed unchanged into the use case parameters together with the history
     * and seek URLs.
     */
    fun getHistory(force: Boolean = false) {
        // The loading state is posted before the coroutine starts, so observers see it before any
        // result.
        historyLiveData.postValue(ViewState.OnLoading)
        // This code runs off the main thread, so every state is published with postValue rather
        // than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            val response = getHistory.execute(
                GetHistory.Params(
                    url = apiHelper.getHistoryUrl(),
                    allSeekUrl = apiHelper.getAllSeekUrl(),
                    force = force
                )
            )
            when {
                response.isSuccessful -> postHistoryResult(response)
                else -> historyLiveData.postValue(ViewState.OnError(response.error))
            }
        }
    }

    /**
     * Each entry's download item is looked up by its item's uniqueName, so every UI row reflects
     * that episode's current download state.
     */
    private fun postHistoryResult(response: ResourceState<List<LastPlayed>>) {
        historyLiveData.postValue(ViewState.OnSuccess(response.value.map {
            it.mapToAudioItem(raiDownloadItem = downloadTracker.getDownloadItem(it.item?.uniqueName ?: ""))
        }.toMutableList()))
    }

    fun deleteItems(items: List<AudioItemUI>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = deleteHistoryItems.execute(
                Params(
                    url = apiHelper.deleteItemsHistoryUrl(),
                    allSeekUrl = apiHelper.getAllSeekUrl(),
                    items = items.map {
                        // Each UI item is turned back into a request from its four identifiers.
                        mapLastPlayedToRequest(it.uniqueName, it.pathId, it.programId, it.programPathId)
                    }
                )
            )
            // On failure, only deleteLiveData receives the error and the shown history is left as
            // it was. On success, the confirmation is posted first. The list in the delete
            // response then refreshes the history without calling getHistory again.
            when {
                response.isSuccessful -> {
                    deleteLiveData.postValue(ViewState.OnSuccess(Unit))
                    postHistoryResult(response)
                }
                else -> deleteLiveData.postValue(ViewState.OnError(response.error))
            }
        }
    }
}
