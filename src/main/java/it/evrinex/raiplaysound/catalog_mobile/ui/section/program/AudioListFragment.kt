/*
 * Shows a program's episodes or playlists in a RecyclerView, with an optional filter selector and
 * a load-more footer. ProgramViewModel drives it: onCreate copies the path id and selected set
 * into it and subscribes to two streams, where program info feeds the filter label and update
 * results fill the list. onCreateView builds the view once and requests program info; choosing a
 * filter asks the ViewModel for that filter's program. Subclasses supply the layout manager and
 * read ids from the fragment arguments, and item actions are forwarded to the host activity's
 * OnAudioItemFragmentListener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.utils.subListFromItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentAudioItemListBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPlayerItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramInfoUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.ProgramViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FilterAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.ProgramListAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

const val MAX_LIST_SIZE = 36

abstract class AudioListFragment : BaseCatalogFragment(), OnAudioItemClickListener {
    private val programViewModel: ProgramViewModel by viewModel()
    private lateinit var programListAdapter: ProgramListAdapter
    /**
     * Set from the host activity in onAttach; it stays null when the host does not implement the
     * interface, and then every action forwarded through it does nothing.
     */
    private var programItemListener: OnAudioItemFragmentListener? = null
    /**
     * Set by subclasses through setAudioListTabListener and kept only in this field, not in the
     * arguments Bundle.
     */
    private var audioListTabListener: OnAudioListFragmentTabListener? = null
    /**
     * Root view kept after the first onCreateView, so later calls return the same hierarchy
     * instead of inflating a new one.
     */
    private var viewInstance : View? = null
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    private val mediaPlayerViewModel: MediaPlayerViewModel by viewModel()

    lateinit var binding: FragmentAudioItemListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        programViewModel.pathId = programPathId(requireArguments())
        // A set path the ViewModel already holds takes precedence over the one in the arguments;
        // only a null or empty value is replaced.
        if(programViewModel.setSelected.isNullOrEmpty()) programViewModel.setSelected = programSelectedSetPath(requireArguments())
        // Registered in onCreate, so once per fragment instance, with the fragment itself passed
        // as owner.
        observeViewModel()
    }

    private fun observeViewModel() {
        programViewModel.observeProgramInfo(this) {
            when (it) {
                is ViewState.OnError -> {
                    onError(it.error)
                }
                is ViewState.OnSuccess -> {
                    onSuccess(it.value)
                }
                else -> onLoading(true)
            }
        }
        programViewModel.observeUpdateResult(this){
            when (it) {
                is ViewState.OnError -> {
                    onError(it.error)
                }
                is ViewState.OnSuccess -> {
                    // A success with a null value leaves the list and the loading indicator as
                    // they were.
                    it.value?.let { items ->
                        updateList(items)
                    }
                }
                else -> onLoading(true)
            }
        }
    }

    private fun onError(error: Throwable) {
        AppLogger.e(error)
        showErrorFragment()
    }

    /**
     * Program info only drives the filter selector; the list itself comes through the
     * update-result stream.
     */
    private fun onSuccess(value: ProgramInfoUI) {
        updateFilters(value.filterEntity)
    }

    private fun updateFilters(filters: List<Filter>) {
        val selectedLabel = getSelectedFilterLabel(filters)
        // No selected filter means there is no label to show, so the selector is hidden.
        if (selectedLabel == null) {
            binding.filterTextview.visibility = View.GONE
        } else {
            binding.filterTextview.text = selectedLabel
            binding.filterTextview.contentDescription = binding.filterTextview.context.resources.getString(
               R.string.filter_label_content_description,
                selectedLabel)
            binding.filterTextview.setOnClickListener {
                openFilterDialog(filters)
            }
            binding.filterTextview.visibility = View.VISIBLE
        }
    }

    private fun updateList(items: List<AbstractItemUI>) {
        // With more than 36 items the load-more footer appears and only the first 36 are shown: 50
        // items give 36 rows plus the footer, while exactly 36 hide the footer. Bottom padding is
        // 0 for a grid, 20 px for a list, or the tab bar height when the footer is hidden. The
        // grid check builds a new layout manager from the subclass only to test its type.
        if(items.size > 36){
            binding.loadMore.loadMoreLayout.visibility = View.VISIBLE
            binding.listRecyclerview.setPadding(0, 0, 0, if(layoutManager(requireContext()) is GridLayoutManager) 0 else 20)
        }else{
            binding.loadMore.loadMoreLayout.visibility = View.GONE
            binding.listRecyclerview.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.tab_bar_height))
        }
        programListAdapter.addAll(items.take(36))
        // Loading ends only after the items have been handed to the adapter.
        onLoading(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Everything inside runs only on the first call: the binding, adapter and load-more
        // listener are created once, and program info is requested once per fragment instance.
        if (viewInstance == null) {
            binding =  FragmentAudioItemListBinding.inflate(inflater)
            binding.listRecyclerview.run{
                layoutManager = layoutManager(context)
                programListAdapter = ProgramListAdapter(this@AudioListFragment)
                adapter = programListAdapter
            }
            binding.loadMore.seeAllButton.setOnClickListener {
                onLoadMoreClick()
            }
            // Falls back to the root view's context when the fragment has no context.
            programViewModel.getProgramInfo(context ?: binding.root.context)
            viewInstance = binding.root
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnAudioItemFragmentListener leaves the listener null
        // instead of throwing.
        programItemListener = context as? OnAudioItemFragmentListener
    }

    /**
     * Starting a download goes to the host, while pausing and restarting are handled by the
     * ViewModel.
     */
    override fun startDownload(item: AudioItemUI) {
        programItemListener?.startDownload(item)
    }

    override fun pauseDownload(uniqueName: String) {
        programViewModel.pauseDownload(uniqueName)
    }

    override fun restartDownload(uniqueName: String) {
        programViewModel.restartDownload(uniqueName)
    }

    override fun goToDownload(podcastName: String, programPatId: String) {
        programItemListener?.goToDownload(podcastName, programPatId)
    }

    override fun getLifeCycleOwner(): LifecycleOwner {
        return this
    }

    override fun getRaiDownloadTracker(): RaiDownloadTracker {
        return programViewModel.getRaiDownloadTracker()
    }

    override fun addPlaylist(uniqueName: String?, pathId: String) {
        programItemListener?.addPlaylist(uniqueName, pathId)
    }

    override fun onCheckedClick() {
    }

    override fun mediaPlaybackViewModel(): MediaPlaybackViewModel {
        return mediaPlaybackViewModel
    }

    override fun play(item: AudioItemUI) {
        // Only AudioItemUI rows can enter the play queue; playlist items and other item types are
        // left out.
        val parentIndex = programListAdapter.items.filterIsInstance<AudioItemUI>()
        // subListFromItem builds the queue from the tapped item, using the cached podcast's
        // playInverted flag.
        val items = parentIndex.subListFromItem(item, programViewModel.getCachedPodcastInfo()?.playInverted)
        // The last argument is true for every entry except the final one, so three items give
        // true, true, false.
        val mediaPlayerItems = items.mapIndexed { i, audioXBDTO -> audioXBDTO.mapToPlayerItem(context ?: binding.root.context, programViewModel.getCachedPodcastInfo(),  i != items.lastIndex) }
        // Navigation to the player happens only inside the callback passed to saveItems, after the
        // queue has been handed over.
        mediaPlayerViewModel.saveItems(mediaPlayerItems
        ) {
            // The title falls back to item.title when episodeTitle is null or blank. When no
            // podcast info is cached, the image falls back to the item's image, the parent name to
            // "", and the parent type to a fixed label.
            programItemListener?.goToPlayerAOD(
                item.uniqueName,
                item.pathId,
                item.episodeTitle.takeIf { it.isNullOrBlank().not() } ?: item.title,
                programViewModel.getCachedPodcastInfo()?.image ?: item.image,
                programId(requireArguments()),
                programPathId(requireArguments()),
                programViewModel.getCachedPodcastInfo()?.title ?: "",
                programViewModel.getCachedPodcastInfo()?.type ?: "RaiPlaySound Programma Item",
                programViewModel.getContextDfp(),
                item.trackInfo,
                false
            )
        }
    }

    override fun onPlaylistClick(item: PlaylistItemUI) {
        programItemListener?.onPlaylistClick(item)
    }

    override fun retry(){

    }

    private fun onLoading(loading: Boolean) {
        // The progress bar and the list are always in opposite visibility states.
        binding.loadingProgressbar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.listRecyclerview.visibility = if (loading) View.GONE else View.VISIBLE
    }

    override fun getLifeCycle(): AudioListFragment {
        return this
    }

    private fun openFilterDialog(filters: List<Filter>) {
        val filterAdapter = FilterAdapter()
        // The selection callback clears the previously active filter, marks the chosen one, stores
        // its path in the ViewModel, requests that filter's program and then dismisses the dialog.
        val bottomDialog = BottomDialogFragment.newInstance("", filterAdapter) { filter ->
            filters.firstOrNull { it.active }?.active = false
            // Matching is by pathId. If no filter matches, nothing becomes active and neither the
            // tab listener nor the label is updated, but the request below still runs.
            filters.firstOrNull { it.pathId == filter.pathId }?.let { setSelected ->
                setSelected.active = true
                audioListTabListener?.updateSetSelected(programViewModel.pathId, setSelected.path)
                binding.filterTextview.text = setSelected.label
            }
            filterAdapter.selectItem(filter)
            // Stored in the ViewModel, where onCreate gives it precedence over the argument value.
            programViewModel.setSelected = filter.path
            programViewModel.getProgramFromFilter(filter.pathId, programPathId(requireArguments()), context ?: binding.root.context)
            (parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment).dismiss()
        }
        filterAdapter.update(filters)
        val close = BottomDialogCta(
            getString(R.string.close),
            {
                // The close button dismisses the captured dialog instance, not a fragment looked
                // up by tag.
                bottomDialog.dismiss()
            },
            R.color.light_gray
        )
        bottomDialog.addButtons(close)
        // This tag must match the one the selection callback looks up; that callback casts the
        // result, which fails if no fragment is found under the tag.
        bottomDialog.show(parentFragmentManager, "BottomDialogFragment")
    }

    private fun getSelectedFilterLabel(filters: List<Filter>): String? {
        // With a stored set path, the filter whose path matches becomes the only active one (all
        // are cleared if none matches) and its program is requested, using an empty pathId when
        // none matches. Every call therefore issues a new request, including the call from
        // onLoadMoreClick.
        return if (programViewModel.setSelected.isNullOrEmpty().not()) {
            val setSelected = filters.firstOrNull { it.path == programViewModel.setSelected }
            filters.forEach { item -> item.active = item == setSelected}
            programViewModel.getProgramFromFilter(setSelected?.pathId ?: "", programPathId(requireArguments()), context ?: binding.root.context)
            setSelected?.label
        } else {
            // Without a stored path, the first filter already marked active is adopted and its
            // path saved, or null is saved when none is active.
            val selected = filters.firstOrNull { it.active }
            programViewModel.setSelected = selected?.path
            selected?.label
        }
    }

    /**
     * Argument readers that each subclass implements with its own Bundle keys.
     */
    abstract fun tabLabel(arguments: Bundle): String?
    abstract fun programId(arguments: Bundle): String
    abstract fun programPathId(arguments: Bundle): String
    abstract fun programSelectedSetPath(arguments: Bundle): String?
    abstract fun layoutManager(context: Context): RecyclerView.LayoutManager

    override fun onAudioItemClick(item: AudioItemUI) {
        programItemListener?.onAudioItemClick(item.pathId, programId(requireArguments()), programPathId(requireArguments()), -1)
    }

    protected fun setAudioListTabListener(listener: OnAudioListFragmentTabListener?) {
        audioListTabListener = listener
    }

    protected fun getAudioListTabListener(): OnAudioListFragmentTabListener? {
        return audioListTabListener
    }
    private fun onLoadMoreClick() {
        // The name passed on is the selected filter label, otherwise the tab label, otherwise "";
        // the list counts as linear whenever the subclass's layout manager is not a grid. Calling
        // getSelectedFilterLabel here also re-marks the active filter and requests the program
        // again.
        programItemListener?.loadMoreClick(
            layoutManager(requireContext()) !is GridLayoutManager,
            getSelectedFilterLabel(programViewModel.getCachedFilters() ?: arrayListOf()) ?: tabLabel(requireArguments()) ?: "",
            programViewModel.currentListPathId ?: "",
            programId(requireArguments()),
            programPathId(requireArguments())
        )
    }


    /**
     * Implemented by the host activity (see onAttach); navigation and download-start requests
     * leave the fragment through it.
     */
    interface OnAudioItemFragmentListener {
        fun loadMoreClick(isLinearLayoutManager: Boolean, programName: String, pathId: String, programId: String, programPatId: String)
        fun onAudioItemClick(pathId: String, parentId: String, parentPathId: String, autoplayProgress: Int)
        fun startDownload(item: AudioItemUI)
        fun back()
        fun pausePlayer()
        fun goToDownload(podcastName: String, programPatId: String)
        fun addPlaylist(uniqueName: String?, pathId: String)
        fun goToPlayerAOD(mediaItemId: String, mediaPathId:String, mediaItemTitle: String, mediaItemImage: String, parentId: String, parentPathId: String, parentName: String, parentType: String, contextDfp: Dfp?, trackInfo: TrackInfo?, oldLoad: Boolean)
        fun goToPlayerAODPersonalPlaylist(mediaItemId: String, mediaItemTitle: String, mediaItemSubtitle: String, mediaItemImage: String, playlistPathId: String)
        fun onPlaylistClick(item: PlaylistItemUI)
    }

    /**
     * Receives the ViewModel's pathId and the chosen filter path each time the user picks a filter
     * in the dialog.
     */
    interface OnAudioListFragmentTabListener {
        fun updateSetSelected(pathId: String, setSelected: String)
    }

}
