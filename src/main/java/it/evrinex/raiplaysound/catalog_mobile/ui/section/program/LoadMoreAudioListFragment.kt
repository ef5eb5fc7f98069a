/*
 * Shows one program's audio list in a full-screen recycler view and hands downloads, navigation
 * and playback to the host activity. onAttach keeps the host as a listener. onCreate subscribes to
 * the load view model's states. onCreateView inflates the binding and reads the navigation
 * arguments. onViewCreated builds the adapter and starts the load, and each success state appends
 * its items to that adapter. The observer uses binding and programAdapter, which are lateinit and
 * set only once the view exists, so states must arrive after onViewCreated. play turns the listed
 * audio items into a player queue, saves it, and only then opens the player.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.utils.subListFromItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.LoadMoreAudioListBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPlayerItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.LoadMoreViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.ProgramViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.ProgramListAdapter
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlayerViewModel
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoadMoreAudioListFragment : BaseCatalogFragment(), OnAudioItemClickListener {

    private val loadMoreViewModel: LoadMoreViewModel by viewModel()

    private val programViewModel: ProgramViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so it is shared with other
     * fragments there; the other view models are scoped to this fragment.
     */
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()

    private val mediaPlayerViewModel: MediaPlayerViewModel by viewModel()

    /**
     * Null when the host does not implement the interface; every forwarding call then does
     * nothing.
     */
    private var listener: AudioListFragment.OnAudioItemFragmentListener? = null

    private lateinit var binding: LoadMoreAudioListBinding

    private lateinit var args: LoadMoreAudioListFragmentArgs

    private lateinit var programAdapter: ProgramListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner in onCreate, so one observer is added
        // per fragment instance, not one per view.
        this.loadMoreViewModel.observe(this) { state ->
            when (state) {
                is ViewState.OnLoading -> onLoading(true)
                is ViewState.OnSuccess -> {
                    // Appends to whatever the adapter already holds, so each success state adds to
                    // the list instead of replacing it.
                    programAdapter.addAll(state.value)
                    onLoading(false)
                }
                is ViewState.OnError -> {
                    // The text comes from the remote configuration and is empty if the
                    // configuration or the key is missing. After the message, the screen navigates
                    // back.
                    requireContext().buildMessage(RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage").orEmpty())
                    listener?.back()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoadMoreAudioListBinding.inflate(inflater)
        // requireArguments throws if the fragment was created without an arguments bundle.
        args =
            LoadMoreAudioListFragmentArgs.fromBundle(requireArguments())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument chooses a single vertical column or a vertical grid whose column count
        // comes from an integer resource.
        binding.listRecyclerview.layoutManager = if (args.isLinearLayoutManager)
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        else
            GridLayoutManager(
                requireContext(),
                requireContext().resources.getInteger(R.integer.playlist_span_number),
                RecyclerView.VERTICAL,
                false
            )

        programAdapter = ProgramListAdapter(this)
        binding.listRecyclerview.adapter = programAdapter

        binding.headerLayout.backImage.setOnClickListener {
            listener?.back()
        }

        binding.headerLayout.pageTitleTextview.text = args.programName

        // Only starts the request; its result reaches the list through the observer set up in
        // onCreate.
        loadMoreViewModel.getAudioList(args.pathId, args.programPathId, context ?: binding.root.context)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? AudioListFragment.OnAudioItemFragmentListener
    }

    /**
     * Intentionally empty: an error navigates back instead of retrying.
     */
    override fun retry() {}

    /**
     * Keeps the progress bar and the list mutually exclusive: exactly one of them is visible.
     */
    private fun onLoading(isLoading: Boolean) {
        binding.loadingProgressbar.visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.listRecyclerview.visibility = if (isLoading) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun startDownload(item: AudioItemUI) {
        listener?.startDownload(item)
    }

    /**
     * Pause and restart go through this fragment's program view model, while start and
     * go-to-download are forwarded to the host.
     */
    override fun pauseDownload(uniqueName: String) {
        programViewModel.pauseDownload(uniqueName)
    }

    override fun restartDownload(uniqueName: String) {
        programViewModel.restartDownload(uniqueName)
    }

    override fun goToDownload(podcastName: String, programPatId: String) {
        listener?.goToDownload(podcastName, programPatId)
    }

    override fun getLifeCycleOwner(): LifecycleOwner {
        return this
    }

    override fun getRaiDownloadTracker(): RaiDownloadTracker {
        return programViewModel.getRaiDownloadTracker()
    }

    override fun onCheckedClick() {}

    override fun addPlaylist(uniqueName: String?, pathId: String) {
        listener?.addPlaylist(uniqueName, pathId)
    }

    override fun mediaPlaybackViewModel(): MediaPlaybackViewModel {
        return mediaPlaybackViewModel
    }

    override fun play(item: AudioItemUI) {
        // The adapter may hold other item types; only audio items are used for the queue.
        val audioAbstractItemList = programAdapter.items.filterIsInstance<AudioItemUI>()
        val podcastInfo = loadMoreViewModel.getPodcastInfo()
        val audioList: List<AudioItemUI> =
            audioAbstractItemList.subListFromItem(item, podcastInfo?.playInverted)
        val mappedList: List<RaiPlaySoundMediaItem> =
            audioList.mapIndexed { index, audioItem ->
                audioItem.mapToPlayerItem(
                    context ?: binding.root.context,
                    podcastInfo,
                    index != audioList.lastIndex
                )
            }
        // Navigation to the player happens in the callback, so the player opens only after the
        // queue is saved.
        this.mediaPlayerViewModel.saveItems(mappedList) {
            // Falls back to the generic title when the episode title is blank.
            val audioTitle = item.episodeTitle.ifBlank { item.title }
            val programName = podcastInfo?.title.orEmpty()
            // Uses a fixed category label when podcast info or its type is missing.
            val category = podcastInfo?.type ?: "RaiPlaySound Programma Item"

            listener?.goToPlayerAOD(
                item.uniqueName,
                item.pathId,
                audioTitle,
                item.image,
                args.programId,
                args.programPathId,
                programName,
                category,
                podcastInfo?.dfp,
                item.trackInfo,
                false
            )
        }
    }

    override fun onPlaylistClick(item: PlaylistItemUI) {
        listener?.onPlaylistClick(item)
    }

    override fun onAudioItemClick(item: AudioItemUI) {
        // Passes -1 as the final argument together with this screen's program ids.
        listener?.onAudioItemClick(item.pathId, args.programId, args.programPathId, -1)
    }

    /**
     * The fragment returns itself.
     */
    override fun getLifeCycle(): LoadMoreAudioListFragment {
        return this
    }

}
