/*
 * Shows an explore screen that starts as a catalog page and becomes a search screen as the user
 * types in the search box. The fragment sends requests to ExploreViewModel and FilterViewModel and
 * reacts to their ViewState streams, which it subscribes to in onCreate. Page, suggestion, search
 * and next-page results decide which of the two lists, the spinner and the empty state are
 * visible. exploreRecyclerview holds either the catalog adapter or the search adapter, while
 * queryRecyclerview shows history or suggestions. Item, audio and download clicks go to the host
 * activity through ExploreFragmentListener, and sort and filter choices open a bottom dialog.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentExploreBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ShowMoreItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.AbstractQueryUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AbstractSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.explore.ExploreViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapterDelegate
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FilterAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter.QueryAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter.SearchAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.delegate.CatalogAdapterDelegateImpl
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.customizeText
import it.evrinex.raiplaysound.common_ui.graphic_utils.EndlessLinearLayoutScrollListener
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the catalog adapter host through CatalogAdapterDelegate, and receives history and
 * suggestion taps and deletions through QueryAdapter.QueryListener.
 */
class ExploreFragment : BaseCatalogFragment(), CatalogAdapterDelegate, QueryAdapter.QueryListener {

    /**
     * Callbacks the host activity must provide. onAttach casts the context to this type, and each
     * click handler below forwards through it.
     */
    interface ExploreFragmentListener {
        fun onItemClick(abstractItem: AbstractItemUI, rowInfo: RowInfo)
        fun secondaryItemClick(abstractItem: AbstractItemUI)
        fun onShowMoreClick(showMoreItem: ShowMoreItemUI)
        fun goToLogin()
        fun goToRegistration()
        fun onAudioItemClick(pathId: String, parentId: String, parentPathId: String, autoplayProgress: Int)
        fun startDownload(item: AudioItemUI)
        fun goToDownload(podcastName: String, programPatId: String)
        fun addPlaylist(uniqueName: String?, pathId: String)
        fun goToPlayerAOD(mediaItemId: String, mediaPathId: String, mediaItemTitle: String, mediaItemImage: String, parentId: String, parentPathId: String, parentName: String, parentType: String, contextDfp: Dfp?, trackInfo: TrackInfo?, oldLoad: Boolean)
    }

    companion object {
        /**
         * Argument key whose value is read into url in onCreate.
         */
        private const val URL = "URL"
    }

    /**
     * Sort options last chosen in the sort dialog. This stays null until the user picks one, and
     * null is passed as is to every search and next-page request.
     */
    internal var listSort: List<SortUI>? = null

    private val catalogAdapterDelegate = CatalogAdapterDelegateImpl()

    /**
     * Created in initUI, so these are null before onCreateView and every use goes through a safe
     * call.
     */
    private var queryAdapter: QueryAdapter? = null
    private var searchAdapter: SearchAdapter? = null

    /**
     * Set in onAttach and cleared in onDetach. After detach, every forward through it does
     * nothing.
     */
    private var fragmentListener: ExploreFragmentListener? = null
    internal lateinit var binding: FragmentExploreBinding
    /**
     * Sent with every page-tracking call and used to load the explore page.
     */
    internal lateinit var url: String

    internal val exploreViewModel: ExploreViewModel by viewModel()
    /**
     * Shared with the activity scope and handed to the search adapter's audio rows through
     * audioListener.
     */
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    internal val trackViewModel: TrackViewModel by sharedViewModel()
    internal val filterViewModel: FilterViewModel by viewModel()

    // Minimum query length before suggestions are requested instead of the search history
    private val MIN_CHAR_CHANGE_TO_SUGGEST = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URL argument gives an empty string.
        arguments?.let {
            url = it.getString(URL) ?: ""
        }
        // Subscriptions are made once per fragment instance, with the fragment as owner. Their
        // callbacks touch binding, which onCreateView sets.
        observeLiveData()
    }


    private fun observeLiveData() {
        // Catalog page results: success fills the catalog adapter, and an error shows the error
        // screen.
        exploreViewModel.observeHomeLiveData(this, { result ->
            when (result) {
                is ViewState.OnSuccess<GenericPageUI> -> onExplorePageSuccess(result.value)
                is ViewState.OnLoading -> onExplorePageLoading()
                is ViewState.OnError -> onExplorePageError()
            }
        })
        // History and suggestion results. An error here is only logged, so the current query list
        // stays on screen.
        exploreViewModel.observeQueryLiveData(this, { result ->
            when (result) {
                is ViewState.OnSuccess<List<AbstractQueryUI>> -> onQuerySuccess(result.value)
                is ViewState.OnLoading -> onExplorePageLoading()
                is ViewState.OnError -> onQueryError(result.error)
            }
        })

        // Results of a fresh search, from submit, resume or a sort change.
        exploreViewModel.observeSearchLiveData(this, { result ->
            when (result) {
                is ViewState.OnSuccess<List<AbstractSearchUI>> -> onSearchSuccess(result.value)
                is ViewState.OnLoading -> onExplorePageLoading()
                is ViewState.OnError -> onExplorePageError()
            }
        })

        // Results of a next page requested by the endless scroll listener.
        exploreViewModel.observeUpdateSearchLiveData(this, { result ->
            when (result) {
                is ViewState.OnSuccess<List<AbstractSearchUI>> -> onUpdateSearchSuccess(result.value)
                is ViewState.OnLoading -> onExplorePageLoading()
                is ViewState.OnError -> onExplorePageError()
            }
        })

        // Result of a filter chosen in onFilterClick. The pair holds the catalog row position and
        // its new items, so only that row is replaced. Loading is ignored, so no spinner shows.
        filterViewModel.observeFilterLiveData(this, { result ->
            when (result) {
                is ViewState.OnLoading -> Unit
                is ViewState.OnSuccess<Pair<Int, List<AbstractItemUI>>> -> {
                    catalogAdapter.updateSingleItem(result.value.first, result.value.second)
                }
                is ViewState.OnError -> showErrorFragment()
            }
        })
    }

    /**
     * Unlike onSearchSuccess, this leaves the adapter, scroll listener and visibility as they are
     * and passes the page to updateList instead of clearAndUpdate.
     */
    private fun onUpdateSearchSuccess(value: List<AbstractSearchUI>) {
        binding.exploreProgressbar.visibility = View.GONE
        searchAdapter?.updateList(value)
    }

    private fun onSearchSuccess(value: List<AbstractSearchUI>) {
        binding.exploreProgressbar.visibility = View.GONE
        binding.emptySearchGroup.visibility = View.GONE
        binding.queryRecyclerview.visibility = View.GONE
        binding.exploreRecyclerview.visibility = View.VISIBLE
        // A result with one entry or none counts as no results and shows the empty state. Only
        // longer lists replace the catalog adapter on exploreRecyclerview, paged by one new
        // listener in place of the earlier searches' ones.
        if (value.size > 1) {
            searchAdapter?.clearAndUpdate(value)
            binding.exploreRecyclerview.adapter = searchAdapter
            binding.exploreRecyclerview.clearOnScrollListeners()
            binding.exploreRecyclerview.addOnScrollListener(endlessRecyclerView)
        } else showEmptySearch()
    }

    /**
     * The getter builds a fresh listener on each read, so each search's scroll listener starts
     * with no state from an earlier one. onLoadMore reads the box's text and listSort at scroll
     * time, so a later sort change applies to the pages that follow.
     */
    private val endlessRecyclerView: EndlessLinearLayoutScrollListener
        get() {
            return object : EndlessLinearLayoutScrollListener(binding.exploreRecyclerview.layoutManager as LinearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    exploreViewModel.loadNextPage(page, requireContext(), binding.boxSearchview.query.toString(), listSort)
                }
            }
        }

    /**
     * Hides only the result list. onQueryTextChange, the focus listener and submit hide this empty
     * state again.
     */
    private fun showEmptySearch() {
        binding.emptySearchGroup.visibility = View.VISIBLE
        binding.exploreRecyclerview.visibility = View.GONE
    }

    private fun onQueryError(error: Throwable) {
        binding.exploreProgressbar.visibility = View.GONE
        // Falls back from the localized message to the plain message, then to an empty string.
        AppLogger.d(error.localizedMessage ?: error.message ?: "")
    }

    /**
     * Same size rule as search: a list with one entry or none clears the query list. For example,
     * one suggestion shows nothing, while two show both.
     */
    private fun onQuerySuccess(list: List<AbstractQueryUI>) {
        binding.exploreProgressbar.visibility = View.GONE
        if (list.size > 1)
            queryAdapter?.updateList(list)
        else queryAdapter?.updateList(emptyList())
    }

    /**
     * Used by the page, search and next-page streams. Only the page retry in retry reloads
     * anything.
     */
    private fun onExplorePageError() {
        binding.exploreProgressbar.visibility = View.GONE
        showErrorFragment()
    }

    /**
     * All four explore streams share this loading state. The spinner is hidden by the page,
     * query and search handlers.
     */
    private fun onExplorePageLoading() {
        binding.exploreProgressbar.visibility = View.VISIBLE
    }

    /**
     * Tracking runs with a null query, marking the plain page view. Only queryRecyclerview is
     * hidden; exploreRecyclerview's visibility is left as the search box last set it.
     */
    private fun onExplorePageSuccess(value: GenericPageUI) {
        trackViewModel.trackPage(AppType.MOBILE, value.trackInfo, url, null, getMobileTcString(binding.root.context))
        binding.exploreProgressbar.visibility = View.GONE
        binding.queryRecyclerview.visibility = View.GONE
        catalogAdapter.update(value.rows)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater instead of the passed inflater, and
        // without a parent.
        binding = FragmentExploreBinding.inflate(layoutInflater)
        // initUI sets the catalog adapter on the list. That adapter comes from
        // createCatalogAdapter in onAttach, which runs before this.
        initUI()
        exploreViewModel.getExplore(url)
        // Fills queryRecyclerview with past searches before anything is typed.
        exploreViewModel.getSearchHistory(requireContext())
        return binding.root
    }

    private fun initUI() {
        queryAdapter = QueryAdapter(this)
        searchAdapter = SearchAdapter(podcastListener, searchAdapterListener, audioListener)

        binding.boxSearchview.customizeText()

        binding.exploreRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.exploreRecyclerview.adapter = catalogAdapter

        binding.queryRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.queryRecyclerview.adapter = queryAdapter

        // A tap on the box expands it and swaps the catalog list for the query list before any
        // text is typed.
        binding.boxSearchview.setOnClickListener {
            binding.boxSearchview.onActionViewExpanded()
            binding.exploreRecyclerview.visibility = View.GONE
            binding.queryRecyclerview.visibility = View.VISIBLE
        }

        binding.boxSearchview.setOnQueryTextListener(onQueryListener)
        // Focus decides which list shows: focused shows queries, unfocused shows results or the
        // catalog. Both submit and onQueryClik clear focus, which brings the result list back.
        binding.boxSearchview.setOnQueryTextFocusChangeListener { _, hasFocus ->
            binding.emptySearchGroup.visibility = View.GONE
            binding.exploreRecyclerview.visibility = if (!hasFocus) View.VISIBLE else View.GONE
            binding.queryRecyclerview.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Returning true tells SearchView the close was handled, so its default clearing and
        // collapsing of the box does not run.
        binding.boxSearchview.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                return true
            }
        })

    }

    /**
     * Handles every text change and submit from the search box, including the submit that
     * onQueryClik triggers through setQuery.
     */
    private val onQueryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // The earlier search's page listener goes before the list shows again, so it loads
            // no page for the new query.
            binding.exploreRecyclerview.clearOnScrollListeners()
            binding.boxSearchview.clearFocus()
            binding.emptySearchGroup.visibility = View.GONE
            // A null query becomes the text "null" through toString here.
            exploreViewModel.getSearch(requireContext(), query.toString(), listSort)
            trackViewModel.trackPage(AppType.MOBILE, exploreViewModel.getCachedTrackInfo(), url, query.toString(), getMobileTcString(binding.root.context))
            // True marks the submit as handled, so SearchView takes no default action.
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            binding.emptySearchGroup.visibility = View.GONE
            val isEmpty = newText.isNullOrEmpty()
            binding.exploreRecyclerview.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.icSearchImageview.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.queryRecyclerview.visibility = if (isEmpty) View.GONE else View.VISIBLE

            // Routing by length: an empty box restores the catalog adapter (a search may have
            // swapped it out) without the search's page listener, and reloads history. "ra"
            // still shows history, and "rai" reaches MIN_CHAR_CHANGE_TO_SUGGEST and asks for
            // suggestions.
            if (newText.isNullOrEmpty()) {
                binding.exploreRecyclerview.clearOnScrollListeners()
                binding.exploreRecyclerview.adapter = catalogAdapter
                exploreViewModel.getSearchHistory(requireContext())
            } else if (newText.length < MIN_CHAR_CHANGE_TO_SUGGEST) {
                exploreViewModel.getSearchHistory(requireContext())
            } else {
                exploreViewModel.getSuggestion(requireContext(), newText)
            }
            // False lets SearchView run its own suggestion handling as well.
            return false
        }
    }

    /**
     * Opens a filter dialog for the catalog row at position. The filters list is changed in place.
     * For example, with A active and B picked, A.active becomes false, B.active becomes true, and
     * getFilterResult(position, B.pathId) is called; its result replaces that row through the
     * filter observer.
     */
    internal fun onFilterClick(position: Int, filters: List<Filter>) {
        val mAdapter = FilterAdapter()
        // The lookup below uses the same tag passed to show, and the cast fails if no fragment has
        // that tag.
        val bottomDialogFragment = BottomDialogFragment.newInstance("", mAdapter) { filter: Filter ->
            filters.firstOrNull { it.active }?.active = false
            val selectedFilter = filters.firstOrNull { it.pathId == filter.pathId }
            selectedFilter?.active = true
            mAdapter.selectItem(filter)
            filterViewModel.getFilterResult(position, filter.pathId)
            (parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment).dismiss()
        }
        // Items are set after the dialog is built and before it is shown.
        mAdapter.update(filters)

        bottomDialogFragment.addButtons(
                BottomDialogCta(getString(R.string.close), { bottomDialogFragment.dismiss() }, R.color.light_gray)
        )
        bottomDialogFragment.show(parentFragmentManager, "BottomDialogFragment")
    }

    /**
     * Runs the search again on each resume while the box holds non-blank text, using the last
     * chosen sort. Each such run is tracked as a page view too.
     */
    override fun onResume() {
        super.onResume()
        val query = binding.boxSearchview.query
        if (!query.isNullOrBlank()) {
            exploreViewModel.getSearch(requireContext(), binding.boxSearchview.query.toString(), listSort)
            trackViewModel.trackPage(AppType.MOBILE, exploreViewModel.getCachedTrackInfo(), url, binding.boxSearchview.query.toString(), getMobileTcString(binding.root.context))
        }
    }

    /**
     * Reloads only the explore page; a failed search is not repeated here.
     */
    override fun retry() {
        exploreViewModel.getExplore(url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The catalog adapter must exist before onCreateView's initUI reads catalogAdapter, so it
        // is built here.
        createCatalogAdapter(context, ::onFilterClick)
        // Throws ClassCastException if the host does not implement ExploreFragmentListener.
        fragmentListener = context as ExploreFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        fragmentListener = null
    }

    override fun onQueryClik(keyword: String) {
        // Clearing focus first hides the query list. Passing true to setQuery submits, so the tap
        // runs the same path as onQueryTextSubmit.
        binding.boxSearchview.clearFocus()
        binding.boxSearchview.setQuery(keyword, true)
    }

    /**
     * History is reloaded once the delete has returned so the removed word leaves the list.
     */
    override fun onQueryDelete(keyword: String) {
        exploreViewModel.deleteSearchWord(keyword, requireContext())
    }

    /**
     * Click handler for non-audio rows of the search adapter, forwarding to the host.
     */
    private val podcastListener = object : CatalogAdapter.ClickListener {
        override fun onItemClick(abstractItem: AbstractItemUI, rowInfo: RowInfo) {
            // Items typed "RaiPlaySound Audio Item" or "AUDIO" are forwarded without a
            // search-tracking call; every other type is tracked by uniqueName first.
            if (abstractItem.type != "RaiPlaySound Audio Item" && abstractItem.type != "AUDIO")
                trackViewModel.trackSearch(abstractItem.uniqueName)
            fragmentListener?.onItemClick(abstractItem, rowInfo)
        }
        override fun secondaryItemClick(abstractItem: AbstractItemUI) {
            fragmentListener?.secondaryItemClick(abstractItem)
        }
        override fun onShowMoreClick(showMoreItem: ShowMoreItemUI) {
            fragmentListener?.onShowMoreClick(showMoreItem)
        }
        override fun goToLogin() {
            fragmentListener?.goToLogin()
        }
        override fun goToRegistration() {
            fragmentListener?.goToRegistration()
        }
        override fun addFollowFromSidekick(sidekickItemUI: SidekickItemUI, position: Int) {
            //no need in this fragment
        }
        override fun addplaylistFromSidekick(sidekickItemUI: SidekickItemUI) {
            //no need in this fragment
        }
    }

    private val searchAdapterListener = object : SearchAdapter.SearchAdapterListener {
        // listSortUpdated is changed in place and then kept as listSort. Later next pages and
        // resumes therefore use the new choice. For example, with Relevance selected and Newest
        // picked, Relevance is unflagged, Newest is flagged, the row label reads Newest, and a
        // fresh search runs.
        override fun onSortSelected(listSortUpdated: List<SortUI>, textView: TextView) {
            val mAdapter = SortAdapter()
            val bottomDialogFragment = BottomDialogFragment.newInstance("", mAdapter) { newItem: SortUI ->
                // The adapter finds the row to unmark by its flag, so it moves the mark before the
                // flags change.
                mAdapter.selectItem(newItem)
                listSortUpdated.firstOrNull { it.isSelected }?.isSelected = false
                newItem.isSelected = true
                textView.text = newItem.label
                exploreViewModel.getSearch(requireContext(), binding.boxSearchview.query.toString(), listSortUpdated)
                trackViewModel.trackPage(AppType.MOBILE, exploreViewModel.getCachedTrackInfo(), url, binding.boxSearchview.query.toString(), getMobileTcString(binding.root.context))
                (parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment).dismiss()
            }
            mAdapter.update(listSortUpdated)

            bottomDialogFragment.addButtons(BottomDialogCta(getString(R.string.close), {bottomDialogFragment.dismiss() }, R.color.light_gray))
            bottomDialogFragment.show(parentFragmentManager, "BottomDialogFragment")
            // Stored right after show, before any pick, so listSort holds the same list object
            // that a later pick changes.
            listSort = listSortUpdated
        }
    }

    /**
     * Callbacks for the audio rows of the search adapter. Playback, download navigation and
     * playlist actions go to the host, while pausing and restarting a download go to
     * exploreViewModel.
     */
    private val audioListener = object : OnAudioItemClickListener {
        override fun onCheckedClick() {}
        override fun onAudioItemClick(item: AudioItemUI) {
            // Passes -1 as autoplayProgress.
            fragmentListener?.onAudioItemClick(item.pathId, item.programId, item.programPathId, -1)
        }
        override fun startDownload(item: AudioItemUI) {
            fragmentListener?.startDownload(item)
        }
        override fun pauseDownload(uniqueName: String) {
            exploreViewModel.pauseDownload(uniqueName)
        }
        override fun restartDownload(uniqueName: String) {
            exploreViewModel.restartDownload(uniqueName)
        }
        override fun goToDownload(podcastName: String, programPatId: String) {
            fragmentListener?.goToDownload(podcastName, programPatId)
        }
        override fun getLifeCycleOwner(): LifecycleOwner = this@ExploreFragment
        override fun getLifeCycle(): ExploreFragment = this@ExploreFragment
        override fun getRaiDownloadTracker(): RaiDownloadTracker {
            return exploreViewModel.getRaiDownloadTracker()
        }

        override fun addPlaylist(uniqueName: String?, pathId: String) {
            fragmentListener?.addPlaylist(uniqueName, pathId)
        }

        override fun onPlaylistClick(item: PlaylistItemUI) {}

        override fun play(item: AudioItemUI) {
            // Falls back to the item's title when the episode title is blank. The parent type is
            // the fixed "RaiPlaySound Programma Item", with no Dfp context, and oldLoad is true.
            fragmentListener?.goToPlayerAOD(item.uniqueName, item.pathId, item.episodeTitle.ifBlank { item.title }, item.image, item.programId, item.programPathId, item.programName, "RaiPlaySound Programma Item" ,null, item.trackInfo, true)
        }

        override fun mediaPlaybackViewModel() = mediaPlaybackViewModel
    }

    /**
     * Delegates to catalogAdapterDelegate. onAttach passes onFilterClick here, so filter taps in
     * catalog rows open the dialog above.
     */
    override fun createCatalogAdapter(context: Context, onFilterClick: (Int, List<Filter>) -> (Unit)) {
        catalogAdapterDelegate.createCatalogAdapter(context, onFilterClick)
    }

    /**
     * Read from the same delegate that createCatalogAdapter sets up, so each access returns that
     * delegate's adapter.
     */
    override val catalogAdapter: CatalogAdapter
        get() = catalogAdapterDelegate.catalogAdapter

}
