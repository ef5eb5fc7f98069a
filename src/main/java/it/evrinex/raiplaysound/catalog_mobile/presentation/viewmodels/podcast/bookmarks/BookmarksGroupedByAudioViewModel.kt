/*
 * Loads the user's bookmarks grouped by audio item and deletes whole groups, reporting each
 * operation through its own LiveData stream of ViewState. Views subscribe through the two observe
 * methods. Then getAllBookmarks and deleteBookmarksList run the use cases in a coroutine on the IO
 * dispatcher and post loading, success or error states. A successful delete also pushes the
 * AllBookmarks value it returns into the bookmarks stream, so the shown list changes without a
 * second fetch.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.ContentItemBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteCollectionAudioItemBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllBookmarks
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarksGroupedByAudioViewModel (
    private val apiHelper: ApiHelperInterface,
    private val getAllBookmarks: GetAllBookmarks,
    private val deleteCollectionAudioItemBookmarks: DeleteCollectionAudioItemBookmarks
): ViewModel(){

    /**
     * Holds OnLoading, OnSuccess or OnError for the grouped list, and is written both by the fetch
     * and by a successful delete.
     */
    private val bookmarksLiveData = MutableLiveData<ViewState<AllBookmarks>>()
    private val deleteLiveData = MutableLiveData<ViewState<Unit>>()


    fun observeAllBookmarks(owner: LifecycleOwner, observer: Observer<ViewState<AllBookmarks>>){
        bookmarksLiveData.observe(owner, observer)
    }

    fun observeDeleteBookmarks(owner: LifecycleOwner, observer: Observer<ViewState<Unit>>){
        deleteLiveData.observe(owner, observer)
    }


    fun getAllBookmarks(){
        // OnLoading is posted before the coroutine starts, so observers see the loading state
        // before any result arrives.
        bookmarksLiveData.postValue(
            ViewState.OnLoading
        )
        // The work runs off the main thread, which is why every update in this class uses
        // postValue rather than setting the value directly.
        CoroutineScope(Dispatchers.IO).launch {
            val result = getAllBookmarks.execute(apiHelper.getAllBookmarksUrlByAudio())
            if(result.isSuccessful()){
                bookmarksLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            }
            else{
                bookmarksLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }


    fun deleteBookmarksList(items: List<ContentItemBookmarks>){
        CoroutineScope(Dispatchers.IO).launch {
            // Items without a unique name are sent as empty strings
            val result = deleteCollectionAudioItemBookmarks.execute(DeleteCollectionAudioItemBookmarks.Params(
                apiHelper.deleteBookmarksByAudioListUrl(),
                items.map { it.item?.uniqueName?:"" }))

            // On failure only the delete stream gets the error, and the bookmarks stream keeps its
            // last value.
            if(result.isSuccessful()){
                deleteLiveData.postValue(ViewState.OnSuccess(Unit))
                // By the stream's type, the delete result is an AllBookmarks, and it replaces the
                // list observers are showing.
                bookmarksLiveData.postValue(ViewState.OnSuccess(result.getValue()))
            }
            else{
                deleteLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

}
