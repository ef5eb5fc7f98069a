/*
 * Shows a compact player bar that mirrors the shared playback view model: title, subtitle, cover
 * art, a play/pause button and a progress bar. onCreateView inflates the binding and hands the
 * subtitle view to a live-song delegate, onViewCreated registers the view model observers, and
 * onResume/onPause start and stop that delegate. Every observer writes into the binding, so the
 * binding has to exist before setObserver runs. Tapping the bar calls the host activity's
 * listener, and tapping the button calls playMedia on the view model.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.sticky_player

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setIfDifferent
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentPlayerStickyBinding
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegate
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegateImpl
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.LoadingMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.media.utils.ext.sendMediaMobileTrack
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The five LiveSongDelegate methods forward to a private delegate instance, so live-song state
 * belongs to this fragment object.
 */
class PlayerStickyFragment : Fragment(), LiveSongDelegate {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPlayerStickyBinding
    private val liveSongDelegate = LiveSongDelegateImpl()

    companion object {
        const val TAG = "PlayerStickyFragment"

        // Returns a new fragment with no arguments bundle.
        fun getInstance(): PlayerStickyFragment {
            return PlayerStickyFragment()
        }
    }

    /**
     * The host activity must implement this, because onAttach casts the context to it.
     */
    interface PlayerStickyListener {
        fun goToPlayerFromSticky()
    }

    /**
     * Null after onDetach until the next onAttach, which is why the click handler uses a safe
     * call.
     */
    private var listener: PlayerStickyListener? = null

    /**
     * Scoped to the activity, so the fragment shares the same view model instance with the
     * activity's other fragments.
     */
    private val mediaPlaybackViewModel by sharedViewModel<MediaPlaybackViewModel>()
    /**
     * Resolved lazily on first access, which happens in onCreateView; eventManager below is
     * resolved as soon as the fragment is constructed.
     */
    private val raiWebSocketMessageManager: RaiWebSocketMessageManager by inject()
    private val eventManager: EventManager = get()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPlayerStickyBinding.inflate(inflater, container, false).apply {
        // Stored before setupLiveSong so that later lifecycle callbacks and observers can reach
        // the views.
        binding = this
        // The rotation interval falls back to 10 seconds when the configuration, its on-air song
        // section or the interval value is null.
        setupLiveSong(
            raiWebSocketMessageManager,
            mediaPlaybackViewModel,
            songSubtitleTextview,
            RaiPlaySoundConfiguration.config?.onAirSong?.textChangeIntervalSeconds ?: 10
        )
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before the click listeners, both after the binding is in place.
        setObserver()
        setPlayerControls()
    }

    override fun onResume() {
        super.onResume()
        // The live-song delegate only runs while the fragment is resumed and is stopped again in
        // onPause.
        startLiveSong()
    }

    override fun onPause() {
        super.onPause()
        stopLiveSong()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement PlayerStickyListener makes this cast throw
        // ClassCastException.
        listener = context as PlayerStickyListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setPlayerControls() {
        // Selected state is what lets a marquee-ellipsized TextView scroll, so long titles and
        // subtitles can move.
        binding.songTitleTextview.isSelected = true
        binding.songSubtitleTextview.isSelected = true
        binding.mediaButtonImage.setOnClickListener {
            mediaPlaybackViewModel.playMedia()
        }
        binding.root.setOnClickListener {
            listener?.goToPlayerFromSticky()
        }
    }

    private fun setObserver() {
        // Each true emission triggers a new subscribeToService call; false emissions are ignored.
        mediaPlaybackViewModel.observeIsServiceConnected(this) { connected ->
            if (connected) {
                mediaPlaybackViewModel.subscribeToService()
            }
        }

        // Only MediaItemPresentation and LoadingMediaItem are handled; any other item type leaves
        // the bar unchanged.
        mediaPlaybackViewModel.observeNowPlayingMediaItem(this) {
            if (it is MediaItemPresentation) {
                val label = getLabel(it.audioType, it.title, it.subtitle, it.id)
                // While the subtitle is locked, the whole updateMediaInfo call is skipped, so
                // title and cover stay as they are too, but the carousel subtitle below is still
                // updated.
                if (!mediaPlaybackViewModel.subtitleTextviewLocked) {
                    updateMediaInfo(
                        getProgramName(it.audioType, it.title, it.id),
                        label,
                        it.albumArtUri.toString()
                    )
                }
                mediaPlaybackViewModel.setLiveSongCarouselSubtitle(label)

                // While an ad plays, the max stays at the ad duration set by the ad observer.
                if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
                    // Live items take their max from the view model's live duration, and other
                    // items from their own duration; both Long values are truncated to Int.
                    binding.stickyProgressBar.max = if (it.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") mediaPlaybackViewModel.mediaLiveDuration.toInt()
                    else it.duration.toInt()
                }
                showLoading(false)
            }
            else if (it is LoadingMediaItem) {
                // forceUpdateSubtitle is true here, so the loading subtitle replaces ad position
                // text.
                updateMediaInfo(getProgramName(it.audioType, it.title, it.id),
                    getLabel(it.audioType, it.title, it.subtitle, it.id),
                    it.image, true)
                // The bar stays hidden until showLoading(false) makes it visible again.
                binding.stickyProgressBar.isGone = true
                showLoading(true)
            }
        }

        // Every live duration emission replaces the max, including one set by the now-playing
        // observer.
        mediaPlaybackViewModel.observeLiveProgramDuration(this) {
            binding.stickyProgressBar.max = it.toInt()
        }

        mediaPlaybackViewModel.observeNowPlayingMediaItemLivePos(this) {
            // Live position updates only move the bar in live state, while current-position
            // updates below always do; both write the same progress value.
            if (mediaPlaybackViewModel.isInLiveState) {
                binding.stickyProgressBar.progress = it.toInt()
            }
        }

        mediaPlaybackViewModel.observeNowPlayingMediaItemCurPos(this) {
            binding.stickyProgressBar.progress = it.toInt()
        }

        mediaPlaybackViewModel.observePlaybackState(this) {
            // States other than playing, paused and buffering leave the button and spinner
            // unchanged. During playing and paused, the spinner stays visible while the catalog is
            // still loading.
            when {
                it.state == PlaybackStateCompat.STATE_PLAYING -> {
                    if (!mediaPlaybackViewModel.isCatalogLoading()) {
                        showLoading(false)
                    }
                    binding.mediaButtonImage.setImageResource(R.drawable.pause_sticky_button)
                    binding.mediaButtonImage.contentDescription =
                        getString(R.string.player_pause_button_content_description)

                }
                it.state == PlaybackStateCompat.STATE_PAUSED -> {
                    if (!mediaPlaybackViewModel.isCatalogLoading()) {
                        showLoading(false)
                    }
                    binding.mediaButtonImage.setImageResource(R.drawable.play_sticky_button)
                    binding.mediaButtonImage.contentDescription =
                        getString(R.string.player_play_button_content_description)
                }
                it.state == PlaybackStateCompat.STATE_BUFFERING -> {
                    showLoading(true)
                }
            }
        }

        // Non-null info switches the bar to the ad drawable and ad duration and shows the ad
        // position in the subtitle. Null restores only the normal drawable, so the max is left for
        // the other observers to set.
        mediaPlaybackViewModel.observeMediaIsAdvPlaying(this) { isAdvPlayingInfo ->
            isAdvPlayingInfo?.let { advInfo ->
                binding.songSubtitleTextview.setIfDifferent(
                    getString(
                        R.string.player_ads_position,
                        advInfo.advPosition,
                        advInfo.totalAds
                    )
                )

                binding.stickyProgressBar.progressDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.adv_seekbar_sticky_player,
                    null
                )

                binding.stickyProgressBar.max = advInfo.advDuration
            } ?: run {
                binding.stickyProgressBar.progressDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.seekbar_sticky_player,
                    null
                )
            }
        }

        mediaPlaybackViewModel.observeAnalyticsTracking(this) {
            // Missing configuration values are passed as empty strings.
            it.sendMediaMobileTrack(
                eventManager,
                getMobileTcString(requireContext()),
                AppType.MOBILE,
                RaiPlaySoundConfiguration.config?.getExaudiAdUnitRoot() ?: "",
                RaiPlaySoundConfiguration.config?.getCmsBaseUrl() ?: ""
            )
        }

        mediaPlaybackViewModel.observeServiceError(this) {
            // NO_ERROR and ERROR_LIVE_PROGRAM show no message and are not marked handled. Every
            // other type hides the spinner, shows a message and calls serviceErrorHandled. All
            // emissions are logged, whatever their type.
            if (it.type != "NO_ERROR" && it.type != "ERROR_LIVE_PROGRAM") {
                showLoading(false)
                // The message from the configuration map wins; the string resource is used only
                // when the configuration or the key is null.
                val errorMessage = RaiPlaySoundConfiguration.config?.messages?.get("genericErrorMessage")
                    ?: resources.getString(R.string.generic_error_message)
                requireContext().buildMessage(errorMessage)
                mediaPlaybackViewModel.serviceErrorHandled()
            }
            AppLogger.e("SERVICE ERROR type ${it.type} message ${it.message}")
        }

        // Registered last, with this fragment as lifecycle owner like the observers above.
        observeLiveSong(this)
    }

    private fun updateMediaInfo(
        programName: String,
        label: String,
        image: String,
        forceUpdateSubtitle: Boolean = false
    ) {
        // During an ad the subtitle keeps its ad position text unless forceUpdateSubtitle is true.
        if (!mediaPlaybackViewModel.checkIsAdvPlaying() || forceUpdateSubtitle) {
            binding.songSubtitleTextview.setIfDifferent(label)
        }

        binding.songTitleTextview.setIfDifferent(programName)
        // The accessibility description of the whole bar combines label and program name.
        binding.root.contentDescription = getString(R.string.player_sticky_content_description, label, programName)

        // The requested image resolution is built from the program item width in pixels.
        val imgResolutionProgramsVertical = resources.getString(
            R.string.img_resolution_horizontal,
            resources.getDimensionPixelSize(R.dimen.program_item_width)
        )
        // coverImageview is nullable in the binding, so no image is loaded when the current layout
        // lacks that view.
        binding.coverImageview?.loadImage(image, imgResolutionProgramsVertical, R.drawable.ic_placeholder)
    }

    private fun showLoading(isVisible: Boolean) {
        if (isVisible) {
            binding.loadingPlayerProgressbar.visibility = View.VISIBLE
            binding.mediaButtonImage.isEnabled = false
        } else {
            binding.loadingPlayerProgressbar.visibility = View.INVISIBLE
            binding.mediaButtonImage.isEnabled = true
            binding.stickyProgressBar.visibility = View.VISIBLE
        }
    }

    // For live items the label falls back to the live label plus the media id
    // unless the title already starts with the empty-program live label
    private fun getLabel(audioType: String, title: String, subtitle: String, mediaId: String): String {
        // Non-live items use their subtitle unchanged.
        return if (audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
            if (title.startsWith(getString(R.string.player_sticky_live_label_with_empty_program_name)).not())
                resources.getString(R.string.player_sticky_live_label) + " " + mediaId
            else
                title
        } else {
            subtitle
        }
    }

    /**
     * Mirrors getLabel for live items. A title starting with the empty-program live label becomes
     * the label, and the media id becomes the program name. Any other live title stays the program
     * name, and the label becomes the live label plus the id.
     */
    private fun getProgramName(audioType: String, title: String, mediaId: String): String {
        return if (audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
            if (title.startsWith(getString(R.string.player_sticky_live_label_with_empty_program_name)))
                mediaId
            else
                title
        } else {
            title
        }
    }

    override fun observeLiveSong(lifecycleOwner: LifecycleOwner) {
        liveSongDelegate.observeLiveSong(lifecycleOwner)
    }

    override fun resetLiveSong() {
        liveSongDelegate.resetLiveSong()
    }

    /**
     * Binds the delegate to the web socket manager, view model and subtitle view, using the
     * interval in seconds.
     */
    override fun setupLiveSong(
        webSocketMessage: RaiWebSocketMessageManager,
        mediaViewModel: MediaPlaybackViewModel,
        textview: AppCompatTextView,
        secInterval: Int
    ) {
        liveSongDelegate.setupLiveSong(webSocketMessage, mediaViewModel, textview, secInterval)
    }

    override fun startLiveSong() {
        liveSongDelegate.startLiveSong()
    }

    override fun stopLiveSong() {
        liveSongDelegate.stopLiveSong()
    }
}
