/*
 * Backs the explore and search screens, loading the explore page, debounced keyword suggestions,
 * the logged-in user's search history, the first page of search results and further pages, each
 * into its own LiveData of ViewState. Suggestions and search history share queryLiveData, so
 * whichever finishes last is shown. getSearch fills searchLiveData and merges each audio result's
 * download state from the download tracker. loadNextPage reads the total count from that first
 * page to decide whether another page exists, then posts the page to updateSearchLiveData. Every
 * search also saves its keyword, but only for a logged-in user.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.explore

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetExplore
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.DeleteSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSearchHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSuggestions
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.SaveSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.Search
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToSearchHistoryUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.AbstractQueryUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AbstractSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AudioSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val INIT_PAGE = 0
private const val PAGE_SIZE_FALLBACK = 12

class ExploreViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getExplore: GetExplore,
    private val search: Search,
    private val getSuggestions: GetSuggestions,
    private val deleteSearchKeyword: DeleteSearchKeyword,
    private val getSearchHistory: GetSearchHistory,
    private val saveSearchKeyword: SaveSearchKeyword,
    private val isUserLogged: IsUserLogged,
    private val downloadTracker: RaiDownloadTracker
): ViewModel(), RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    /**
     * Only the pending suggestion request is kept here, so that a new keystroke can cancel it; no
     * other request is tracked.
     */
    private var job: Job? = null

    private val exploreLiveData: MutableLiveData<ViewState<GenericPageUI>> = MutableLiveData()
    private val queryLiveData: MutableLiveData<ViewState<List<AbstractQueryUI>>> = MutableLiveData()
    /**
     * Holds only the first page of results. loadNextPage reads its SortSearchUI entry for the
     * total count, while later pages go to updateSearchLiveData.
     */
    private val searchLiveData: MutableLiveData<ViewState<List<AbstractSearchUI>>> = MutableLiveData()
    private val updateSearchLiveData: MutableLiveData<ViewState<List<AbstractSearchUI>>> = MutableLiveData()

    init {
        setRaiDownloadTracker(downloadTracker)
    }

    fun observeHomeLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<GenericPageUI>>) {
        exploreLiveData.observe(lifecycleOwner, observer)
    }

    fun observeQueryLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractQueryUI>>>) {
        queryLiveData.observe(lifecycleOwner, observer)
    }

    fun observeSearchLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractSearchUI>>>) {
        searchLiveData.observe(lifecycleOwner, observer)
    }

    fun observeUpdateSearchLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractSearchUI>>>) {
        updateSearchLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Returns null until the explore page has loaded successfully. It also returns null once a
     * newer load's OnLoading or an error has been dispatched.
     */
    fun getCachedTrackInfo(): TrackInfo? {
        val cached = exploreLiveData.value as? ViewState.OnSuccess
        return cached?.value?.trackInfo
    }

    fun getExplore(url: String) {
        exploreLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val resource = getExplore.execute(url)
            if (resource.isSuccessful()) {
                exploreLiveData.postValue(ViewState.OnSuccess(resource.getValue().mapToDayEventsList()))
            } else {
                exploreLiveData.postValue(ViewState.OnError(resource.getError()))
            }
        }
    }

    private fun saveSearchWord(keyword: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Any result other than a successful true skips saving, including a failed login
            // check.
            val isLogged = isUserLogged.execute(Unit)
            if (isLogged is ResourceState.OnSuccess && isLogged.value) {
                saveSearchKeyword.execute(SaveSearchKeyword.Params(apiHelper.insertSearchUrl(), keyword))
            }
        }
    }

    fun deleteSearchWord(keyword: String, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            // History is reloaded in the same coroutine, only after the delete call returns, so
            // the refreshed list is fetched after the deletion.
            deleteSearchKeyword.execute(DeleteSearchKeyword.Params(apiHelper.deleteSearchUrl(), keyword))
            getSearchHistory(context)
        }
    }

    fun getSuggestion(context: Context, keyword: String) {
        // Cancelling the previous job drops its pending request, so typing "a" then "ab" within
        // 300 ms sends only "ab". Cancellation is cooperative, so a request that is already past
        // the delay may still post.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            // Debounce typing before querying suggestions
            delay(300)
            val resource = getSuggestions.execute(GetSuggestions.Params(apiHelper.getSuggestionsUrl(), keyword))
            if (resource.isSuccessful()) {
                queryLiveData.postValue(ViewState.OnSuccess(resource.getValue().mapToUI(context)))
            } else {
                queryLiveData.postValue(ViewState.OnError(resource.getError()))
            }
        }
    }

    fun getSearchHistory(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val isLogged = isUserLogged.execute(Unit)
            // For a logged-out user, or when the check fails, nothing is posted and queryLiveData
            // keeps its previous value.
            if (isLogged is ResourceState.OnSuccess && isLogged.value) {
                val resource = getSearchHistory.execute(GetSearchHistory.Params(apiHelper.getLastSearchUrl()))
                if (resource.isSuccessful()) {
                    queryLiveData.postValue(ViewState.OnSuccess(resource.getValue().mapToSearchHistoryUI(context)))
                } else {
                    queryLiveData.postValue(ViewState.OnError(resource.getError()))
                }
            }
        }
    }

    fun getSearch(context: Context, keyword: String, listSortUpdated: List<SortUI>?) {
        CoroutineScope(Dispatchers.IO).launch {
            val url = apiHelper.getSearchUrl()
            // Falls back to 12 results per page when any link in the configuration chain is null.
            val pageSize = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchServices?.pageSize ?: 12
            // Uses the value of the first selected sort option. With no list, no selection, or a
            // selected option whose value is null, the sort is "relevance".
            val sort = if (listSortUpdated?.any {
                it.isSelected
                } == true) {
                listSortUpdated.firstOrNull { it.isSelected }?.value ?: "relevance"
            } else {
                "relevance"
            }
            val resource = search.execute(
                Search.Params(
                    url = url,
                    keyword = keyword,
                    page = 0,
                    pageSize = pageSize,
                    sort = sort
                )
            )

            // The keyword is saved after the search returns, whether or not the search succeeded.
            // Saving runs in its own coroutine and is not awaited.
            saveSearchWord(keyword)

            if (resource.isSuccessful()) {
                val value = resource.getValue().mapToUI(context, listSortUpdated)

                // Audio items are updated in place before posting, so the UI shows their current
                // download status. Items the tracker does not know get NOT_DOWNLOADED, 0 MB and 0
                // progress.
                value.forEach {
                    if (it is AudioSearchUI) {
                        val uniqueName = it.uniqueName
                        val downloadItem: RaiDownloadItem? = downloadTracker.getDownloadItem(uniqueName)
                        it.downloadState = downloadItem?.state?.name ?: RaiDownloadState.NOT_DOWNLOADED.name
                        it.downloadSizeMb = downloadItem?.downloadSizeMb ?: 0L
                        it.downloadProgress = downloadItem?.downloadProgress ?: 0f
                    }
                }

                searchLiveData.postValue(ViewState.OnSuccess(value))
            } else {
                searchLiveData.postValue(ViewState.OnError(resource.getError()))
            }
        }
    }

    fun loadNextPage(page: Int, context: Context, keyword: String, listSortUpdated: List<SortUI>?) {
        // Reads the value already dispatched to observers. A first page still queued through
        // postValue is not seen, so total comes out as 0.
        val lastState = searchLiveData.value as? ViewState.OnSuccess
        // The total comes from the first SortSearchUI entry's totalAudioElement. It is 0 when
        // there is no successful first page or no such entry.
        val total = lastState?.value?.any { it is SortSearchUI }?.let {
            if (it) {
                (lastState.value.firstOrNull { sort -> sort is SortSearchUI } as SortSearchUI).totalAudioElement
            } else 0
        } ?: 0

        val pageSize = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchServices?.pageSize ?: 12

        // Stops when the requested offset is beyond the total. With 30 results and a page size of
        // 12, page 2 needs offset 24 and loads, while page 3 needs 36 and returns. With a total of
        // 0, every page above 0 returns.
        if (total < page * pageSize)
            return

        CoroutineScope(Dispatchers.IO).launch {
            val url = apiHelper.getSearchUrl()
            val sort = if (listSortUpdated?.any {
                    it.isSelected
                } == true) {
                listSortUpdated.firstOrNull { it.isSelected }?.value ?: "relevance"
            } else {
                "relevance"
            }
            // The parameters are positional here, and the third argument receives the offset page
            // * pageSize, not the page number.
            val resource = search.execute(Search.Params(url, keyword, page * pageSize, pageSize, sort))

            if (resource.isSuccessful()) {
                // An empty page posts nothing, so updateSearchLiveData keeps its previous value.
                if (resource.getValue().audioResult?.searchAudioItems?.isNotEmpty() == true) {
                    updateSearchLiveData.postValue(ViewState.OnSuccess(resource.getValue().mapToUI(context, listSortUpdated)))
                }
            } else {
                updateSearchLiveData.postValue(ViewState.OnError(resource.getError()))
            }
        }
    }
}
