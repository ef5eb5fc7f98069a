/*
 * Loads the bookmarks of a single audio item, identified by its uname, and deletes a chosen subset
 * of them. Results reach views through two LiveData streams of ViewState, registered through the
 * observe methods. getAllBookmarks posts OnLoading and then the fetched list, copied into a
 * mutable list. deleteBookmarksList sends the selected bookmarks' idSegnalibro values; on success
 * it removes those bookmarks from the shown list in place and posts the list again. The selection
 * fields are public state held by the ViewModel, so they last as long as it does.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks

import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteBookmarksListByAudio
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarksListViewModel (
    private val apiHelper: ApiHelperInterface,
    private val getBookmarkByAudio: GetBookmarkByAudio,
    private val deleteBookmarksListByAudio: DeleteBookmarksListByAudio
): ViewModel(){

    var currentSelectedMode: Boolean = false
    /**
     * A SparseBooleanArray keyed by int, writable from outside, and kept with the ViewModel rather
     * than the view.
     */
    var currentSelectedItems: SparseBooleanArray = SparseBooleanArray()

    private val bookmarksLiveData = MutableLiveData<ViewState<MutableList<Bookmark>>>()
    private val deleteLiveData = MutableLiveData<ViewState<Unit>>()


    fun observeAllBookmarks(owner: LifecycleOwner, observer: Observer<ViewState<MutableList<Bookmark>>>){
        bookmarksLiveData.observe(owner, observer)
    }

    fun observeDeleteBookmarks(owner: LifecycleOwner, observer: Observer<ViewState<Unit>>){
        deleteLiveData.observe(owner, observer)
    }


    fun getAllBookmarks(uname: String){
        bookmarksLiveData.postValue(
            ViewState.OnLoading
        )
        CoroutineScope(Dispatchers.IO).launch {
            val result = getBookmarkByAudio.execute(apiHelper.getBookmarksByAudioUrl(uname))
            if(result.isSuccessful()){
                // The result is copied into a MutableList so that deleteBookmarksList can later
                // remove entries from it in place.
                bookmarksLiveData.postValue(ViewState.OnSuccess(result.getValue().toMutableList()))
            }
            else{
                bookmarksLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }


    fun deleteBookmarksList(uname: String, items: List<Bookmark>){
        CoroutineScope(Dispatchers.IO).launch {
            val result = deleteBookmarksListByAudio.execute(DeleteBookmarksListByAudio.Params(
                apiHelper.deleteBookmarksByAudioUrl(uname),
                items.map { it.idSegnalibro }))

            if(result.isSuccessful()){
                deleteLiveData.postValue(ViewState.OnSuccess(Unit))
                // Drop the deleted bookmarks from the currently shown list
                val currentList = (bookmarksLiveData.value as? ViewState.OnSuccess)?.value ?: return@launch
                // Removes every element equal to one of the deleted items. For example, with 5
                // shown and 2 deleted, 3 remain. Posting again is needed because changing the list
                // alone does not notify observers.
                currentList.removeAll(items)
                bookmarksLiveData.postValue(ViewState.OnSuccess(currentList))
            }
            else{
                // Only the delete stream reports the failure, and the shown list stays as it was.
                deleteLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

}
