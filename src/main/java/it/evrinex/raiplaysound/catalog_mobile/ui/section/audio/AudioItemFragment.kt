/*
 * Shows one audio episode page: it loads the item, fills the header, image, text and tag-based
 * "might like" program row, and wires the play, download, playlist, options and all-episodes
 * controls. In onCreate, observers are registered on the view models with the fragment as
 * lifecycle owner. onViewCreated then calls isLogged on the shared user view model, and each login
 * value that reaches loggedObserver requests the audio item for the navigation arguments. The item
 * observer switches between loading, error and success. Success tracks the page, requests
 * recommendations, binds the views and may autoplay once. Navigation is handed to the host through
 * a listener that is set in onAttach and cleared in onDetach.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.audio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.loadBlurredImage
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentAudioItemsBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.getNameFromList
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.getPipeFromList
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPlayerItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.audio.AudioItemViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.common_ui.ext.setTitleForAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core.view_state.ViewState.OnError
import it.evrinex.raiplaysound.core.view_state.ViewState.OnLoading
import it.evrinex.raiplaysound.core.view_state.ViewState.OnSuccess
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player.PlayerOptionsBottomDialog
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the click listener for the recommended-program adapter and as the listener for the
 * player options dialog, so the callbacks at the end of the class belong to those two contracts.
 */
class AudioItemFragment : BaseCatalogFragment(), MightLikeProgramAdapter.MightLikeListener,
    PlayerOptionsBottomDialog.PlayerOptionsBottomDialogListener {

    /**
     * Navigation contract the host Activity must implement; onAttach uses a safe cast, so a host
     * without it leaves listener null and every button that goes through it does nothing.
     */
    interface AudioItemFragmentListener {
        fun gotoAllEpisodes(id: String, pathId: String)
        fun goToPlayerAOD(
            mediaItemId: String, mediaPathId: String, mediaItemTitle: String,
            mediaItemImage: String, parentId: String, parentPathId: String, parentName: String,
            parentType: String, contextDfp: Dfp?, trackInfo: TrackInfo?, oldLoad: Boolean
        )

        fun goToExtendedPlayer(
            mediaItemId: String, mediaPathId: String, mediaItemTitle: String,
            mediaItemImage: String, parentId: String, parentPathId: String, parentName: String,
            parentType: String, contextDfp: Dfp?, trackInfo: TrackInfo?, progress: Int
        )

        fun startDownload(item: AudioItemUI)
        fun goToDownload(podcastName: String, programPatId: String)
        fun onItemClick(abstractItem: AbstractItemUI, rowInfo: RowInfo)
        fun goToOtherOptions(item: AudioItemUI, fragmentManager: FragmentManager)
        fun addPlaylist(uniqueName: String?, pathId: String)
        fun back()
        fun gotoProgramPage(programPathId: String)
    }

    /**
     * Last login value seen by loggedObserver; retry reuses it so a reload asks for the item with
     * the same login state.
     */
    private var logged = false
    /**
     * Guards the autoplay in onSuccess so later successful loads, such as one triggered by a new
     * login value, do not reopen the extended player; it is a plain field, so a new fragment
     * instance starts at false again.
     */
    private var autoplayDone = false
    private lateinit var binding: FragmentAudioItemsBinding
    private var listener: AudioItemFragmentListener? = null
    /**
     * Koin scoping: the audio item and media player view models belong to this fragment, while the
     * user, track and playback view models are shared with the Activity.
     */
    private val audioItemViewModel: AudioItemViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    private val mediaPlayerViewModel: MediaPlayerViewModel by viewModel()

    private val args: AudioItemFragmentArgs by navArgs()

    /**
     * Created in onViewCreated; until then it is null and updateList calls on it are skipped.
     */
    private var mightLikeProgramAdapter: MightLikeProgramAdapter? = null

    private val audioItemObserver = Observer<ViewState<AudioItemUI>> {
        when (it) {
            is OnLoading -> onLoading(true)
            is OnError -> onError()
            is OnSuccess -> onSuccess(it.value)
        }
    }

    /**
     * Every login value, including repeated ones, triggers a fresh item request, so a login change
     * reloads the page.
     */
    private val loggedObserver = Observer<Boolean> {
        logged = it
        audioItemViewModel.getAudioItem(args.pathId, args.parentPathId, it, context ?: binding.root.context)
    }


    /**
     * Loading states are ignored, so whatever the row showed before stays visible until a result
     * or error arrives.
     */
    private val mightLikeProgramObserver = Observer<ViewState<List<ProgramItemUI>>> {
        when (it) {
            is OnLoading -> Unit
            is OnError -> onMightLikeError()
            is OnSuccess -> onMightLikeSuccess(it.value)
        }
    }

    /**
     * The label and the list share one rule: an empty result hides both, any item shows both.
     */
    private fun onMightLikeSuccess(list: List<ProgramItemUI>) {
        binding.mightLikeLabelTextview.visibility =
            if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.programListRecycleview.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        mightLikeProgramAdapter?.updateList(list)
    }

    private fun onMightLikeError() {
        binding.mightLikeLabelTextview.visibility = View.GONE
        binding.programListRecycleview.visibility = View.GONE
    }

    /**
     * Tracking and hiding the spinner come first, and the recommendation request goes out before
     * any view is bound.
     */
    private fun onSuccess(data: AudioItemUI) {
        trackViewModel.trackPage(
            AppType.MOBILE, data.trackInfo, args.pathId,
            tcString = getMobileTcString(binding.root.context)
        )
        onLoading(false)
        //tags
        val genres = data.genres.ifEmpty { data.podcastInfo?.genres?.getPipeFromList() ?: emptyList() }
        val subGenres = data.subGenres.ifEmpty { data.podcastInfo?.subGenres?.getPipeFromList() ?: emptyList() }
        val presenters: List<String> = data.presenters.getNameFromList().ifEmpty { data.podcastInfo?.presenters?.getNameFromList() ?: emptyList() }
        audioItemViewModel.getMightLike(genres,subGenres, presenters)

        // A non-blank channelColor is parsed at once and must be in a format Color.parseColor
        // accepts, such as #RRGGBB; otherwise the view model is asked for the channel's colour,
        // and the observer registered in onCreate applies the tint.
        if (data.channelColor.isNotBlank())
            binding.logoImageview.imageTintList =
                ColorStateList.valueOf(Color.parseColor(data.channelColor))
        else audioItemViewModel.getChannelColor(data.channel)

        // The blurred background is requested at the screen width in pixels, while the thumbnail
        // below uses the fixed thum_size dimension.
        binding.blurLayerImageview.loadBlurredImage(
            data.image,
            getString(
                R.string.img_resolution_horizontal,
                resources.displayMetrics.widthPixels
            )
        )

        binding.thumbImageview.setOrGone(data.image.isNotEmpty())
        binding.thumbImageview.loadImage(
            data.image, getString(
                R.string.img_resolution_horizontal,
                resources.getDimensionPixelSize(R.dimen.thum_size)
            ),
            R.drawable.ic_placeholder
        )
        binding.logoImageview.setOrGone(data.channelLogo.isNotEmpty())
        binding.logoImageview.loadLogo(data.channelLogo)

        // Play stores a one-item queue with hasNext false, and only in the completion callback of
        // saveItems does the host open the AOD player, so the player never starts without its item
        // saved.
        binding.playerButton.init(data.transform(), object : PlayerButton.PlayerInterface {
            override fun getLifeCycle(): LifecycleOwner = this@AudioItemFragment
            override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel = mediaPlaybackViewModel
            override fun play() {
                mediaPlayerViewModel.saveItems(
                    listOf(
                        data.mapToPlayerItem(
                            context = context ?: binding.root.context,
                            programInfo = audioItemViewModel.getPodcastInfo(),
                            hasNext = false
                        )
                    )
                ) {
                    // The nav argument parentId wins unless blank, then the item's programId is
                    // used; parentType falls back to a fixed label when no podcast info is loaded.
                    listener?.goToPlayerAOD(
                        mediaItemId = data.uniqueName,
                        mediaPathId = data.pathId,
                        mediaItemTitle = data.episodeTitle.ifBlank { data.title },
                        mediaItemImage = data.image,
                        parentId = args.parentId.ifBlank { data.programId },
                        parentPathId = args.parentPathId,
                        parentName = audioItemViewModel.getPodcastInfo()?.title ?: "",
                        parentType = audioItemViewModel.getPodcastInfo()?.type ?: "RaiPlaySound Programma Item",
                        contextDfp = audioItemViewModel.getPodcastInfo()?.dfp,
                        trackInfo = data.trackInfo,
                        oldLoad = false
                    )
                }
            }
        })
        binding.dateProgramTextview.setOrGone(data.subtitle)
        binding.descriptionTextview.setOrGone(data.description)
        binding.titleTextview.setTitleForAudioItem(data.episodeTitle, data.title)
        binding.programNameTextview.setOrGone(data.programName)
        // The horizontal layout manager and adapter are assigned again on every successful load,
        // reusing the adapter made in onViewCreated.
        binding.programListRecycleview.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = mightLikeProgramAdapter
        }
        // The download button is shown only when the item has a non-empty downloadable URL.
        binding.downloadButton.visibility =
            if (data.downloadableUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        setListener(data)
        // Focus and the content descriptions are set after binding so accessibility services read
        // the loaded title and description.
        binding.root.requestFocus()
        binding.root.contentDescription =
            getString(R.string.audio_layout_content_description, data.title, data.description)
        binding.addPlaylistImageview.contentDescription =
            binding.addPlaylistImageview.context.resources.getString(R.string.favorite_button_content_description)
        binding.downloadButton.contentDescription =
            resources.getString(R.string.download_button_content_description)
        binding.allEpisodesButton.contentDescription =
            getString(R.string.audio_go_to_all_episodes_content_description)

        // -1 means no autoplay. Any other value opens the extended player at that progress the first
        // time the item loads, passing no DFP context.
        if (args.autoplayProgress != -1 && !autoplayDone) {
            // The flag is set before the call, so even with no listener attached the autoplay is
            // attempted only once per fragment instance.
            autoplayDone = true
            listener?.goToExtendedPlayer(
                mediaItemId = data.uniqueName,
                mediaPathId = data.pathId,
                mediaItemTitle = data.episodeTitle.ifBlank { data.title },
                mediaItemImage = data.image,
                parentId = args.parentId.ifBlank { data.programId },
                parentPathId = args.parentPathId,
                parentName = audioItemViewModel.getPodcastInfo()?.title ?: "",
                parentType = audioItemViewModel.getPodcastInfo()?.type ?: "RaiPlaySound Programma Item",
                contextDfp = null,
                trackInfo = data.trackInfo,
                progress = args.autoplayProgress
            )
        }
    }

    /**
     * Binds the download button and click handlers to the item that has just loaded; called again
     * on each success, so the handlers always capture the latest data.
     */
    private fun setListener(data: AudioItemUI) {
        // toInt drops any fraction of the stored progress, so a progress of 42.7 would show as 42.
        binding.downloadButton.init(
            data.uniqueName,
            data.downloadState,
            data.downloadProgress.toInt(),
            object :
                DownloadButton.DownloadInterface {
                override fun getRaiDownloadTracker(): RaiDownloadTracker =
                    audioItemViewModel.getRaiDownloadTracker()

                override fun getLifeCycleOwner(): LifecycleOwner = this@AudioItemFragment
                // Download updates are not used here; the button is left to show its own state.
                override fun updateDownloadInfo(item: RaiDownloadItem) {}

                // Starting a download goes through the host with the whole item, while pause and
                // restart go straight to the view model, keyed by uniqueName.
                override fun startDownload() {
                    listener?.startDownload(data)
                }

                override fun pauseDownload() {
                    audioItemViewModel.pauseDownload(data.uniqueName)
                }

                override fun restartDownload() {
                    audioItemViewModel.restartDownload(data.uniqueName)
                }

                override fun goToDownloadPage() {
                    listener?.goToDownload(data.programName, data.programPathId)
                }
            })

        binding.addPlaylistImageview.setOnClickListener {
            listener?.addPlaylist(data.uniqueName, data.programPathId)
        }

        binding.otherOptionsImageview.setOnClickListener {
            listener?.goToOtherOptions(data, childFragmentManager)
        }

        binding.headerLayout.backImage.setOnClickListener {
            listener?.back()
        }

        // Navigation arguments are preferred and the item's program ids fill in only when they are
        // empty strings.
        binding.allEpisodesButton.setOnClickListener {
            val pathId = args.parentPathId.ifEmpty { data.programPathId }
            val idProgram = args.parentId.ifEmpty { data.programId }
            listener?.gotoAllEpisodes(idProgram, pathId)
        }
    }

    /**
     * Hides the spinner and hands over to the base fragment's error screen, whose retry comes back
     * through retry below.
     */
    private fun onError() {
        binding.loadingProgressbar.visibility = View.GONE
        showErrorFragment()
    }

    /**
     * Spinner and scroll content are mutually exclusive: showing one always hides the other.
     */
    private fun onLoading(show: Boolean) {
        binding.loadingProgressbar.visibility = if (show) View.VISIBLE else View.GONE
        binding.nestedscroolview.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel.observeLoggedLiveData(this, loggedObserver)
        audioItemViewModel.observeAudioItemLiveData(this, audioItemObserver)
        audioItemViewModel.observeProgramItemLiveData(this, mightLikeProgramObserver)

        // Handles colours fetched for channels whose item carried no channelColor; the same
        // parseColor format rule applies.
        audioItemViewModel.observeChannelColor(this) {
            binding.logoImageview.imageTintList =
                ColorStateList.valueOf(Color.parseColor(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the returned root is what Android attaches.
        binding = FragmentAudioItemsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the login check whose result reaches loggedObserver and loads the item; the
        // adapter is created right after, on the main thread.
        userViewModel.isLogged()
        mightLikeProgramAdapter = MightLikeProgramAdapter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface yields null instead of a
        // crash.
        listener = context as? AudioItemFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so callbacks that fire after detachment do not reach the old host.
        listener = null
    }

    /**
     * Repeats the initial load with the stored login flag instead of waiting for a new login
     * value.
     */
    override fun retry() {
        audioItemViewModel.getAudioItem(
            args.pathId,
            args.parentPathId,
            logged,
            context ?: binding.root.context
        )
    }

    /**
     * Recommended-program clicks are forwarded unchanged to the host along with their row info.
     */
    override fun onClickProgram(data: ProgramItemUI, rowInfo: RowInfo) {
        listener?.onItemClick(data, rowInfo)
    }

    override fun goToProgramPage(programPathId: String) {
        listener?.gotoProgramPage(programPathId)
    }

    override fun goToAudioPage(pathId: String) {
        // no page
    }

    /**
     * Seek requests from the player options dialog are ignored on this page.
     */
    override fun goToPlayerSeek(position: Long) {
        // no-op
    }

}
