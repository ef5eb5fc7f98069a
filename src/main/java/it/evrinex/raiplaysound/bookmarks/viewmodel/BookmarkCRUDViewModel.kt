/*
 * Runs create, update, delete and list requests for bookmarks and reports each through its own
 * private LiveData stream. Screens register through the observe methods and then call an
 * operation. That operation first posts a loading state, then runs a use case on the IO dispatcher
 * against a URL from the API helper. It ends by posting a success or error state. Streams are
 * separate per operation, so an add result never reaches a list observer.
 */
package it.evrinex.raiplaysound.bookmarks.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.common_api.domain.usecases.UpdateBookmark
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarkCRUDViewModel(
    private val apiHelper: ApiHelperInterface,
    private val addBookmark: AddBookmark,
    private val updateBookmark: UpdateBookmark,
    private val deleteBookmark: DeleteBookmark,
    private val getBookmarkByAudio: GetBookmarkByAudio
) : ViewModel() {

    /**
     * Carries the loading, success or error state of the latest add request.
     */
    private val addLiveData = MutableLiveData<ViewState<Bookmark>>()

    private val updateLiveData = MutableLiveData<ViewState<Bookmark>>()

    private val deleteLiveData = MutableLiveData<ViewState<Unit>>()

    /**
     * Holds the state of the most recent list request; a later call replaces the earlier result
     * for every observer.
     */
    private val bookmarkListLiveData = MutableLiveData<ViewState<List<Bookmark>>>()

    /**
     * Observers are bound to the owner's lifecycle, so they stop receiving states once that owner
     * is destroyed.
     */
    fun observeAddLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Bookmark>>) {
        addLiveData.observe(owner, observer)
    }

    fun observeUpdateLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Bookmark>>) {
        updateLiveData.observe(owner, observer)
    }

    fun observeDeleteLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Unit>>) {
        deleteLiveData.observe(owner, observer)
    }

    fun observeBookmarksList(owner: LifecycleOwner, observer: Observer<ViewState<List<Bookmark>>>) {
        bookmarkListLiveData.observe(owner, observer)
    }

    fun add(uname: String, pathId: String, seconds: Int) {
        // Since postValue is used, a result that arrives before the main thread runs can replace
        // this loading state, and only the result is delivered.
        addLiveData.postValue(ViewState.OnLoading)
        // A new scope is created for each call, so the request is tied neither to this view
        // model's lifetime nor to other calls.
        CoroutineScope(Dispatchers.IO).launch {
            val result = addBookmark.execute(
                AddBookmark.Params(
                    apiHelper.addBookmarkUrl(),
                    uname,
                    pathId,
                    seconds
                )
            )
            // The result wrapper decides the branch: a success carries the saved bookmark, while a
            // failure carries its error through getError.
            if (result.isSuccessful()) {
                addLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            } else {
                addLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

    fun update(bookmarkId: String, description: String) {
        updateLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val result = updateBookmark.execute(
                UpdateBookmark.Params(
                    apiHelper.updateBookmarkUrl(bookmarkId),
                    description
                )
            )
            if (result.isSuccessful()) {
                updateLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            } else {
                updateLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

    fun delete(bookmarkId: String) {
        deleteLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val result = deleteBookmark.execute(apiHelper.deleteBookmarkUrl(bookmarkId))
            // On success the stream receives Unit rather than the use case's value, so observers
            // learn only that the deletion completed.
            if (result.isSuccessful()) {
                result.getValue()
                deleteLiveData.postValue(ViewState.OnSuccess(Unit))
            } else {
                deleteLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

    fun getBookmarksList(uname: String) {
        bookmarkListLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // Bookmarks are looked up by the audio's uname, and the list URL is built by the API
            // helper from that value.
            val result = getBookmarkByAudio.execute(apiHelper.getBookmarksByAudioUrl(uname))
            if (result.isSuccessful()) {
                bookmarkListLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            } else {
                bookmarkListLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

}
