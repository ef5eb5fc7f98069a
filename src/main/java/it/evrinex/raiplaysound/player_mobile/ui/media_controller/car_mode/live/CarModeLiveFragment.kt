package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import it.melnomex.common_ui_core.ext.setIfDifferent
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegate
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegateImpl
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvInfo
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.FragmentCarModeLiveBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeFooterBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeHeaderLiveBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeMediaButtonBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.BaseCarModeFragment
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import org.koin.android.ext.android.getKoin

/**
 * Live-song updates are delegated to LiveSongDelegateImpl. They are started in onResume and
 * stopped in onPause, so they run only while the fragment is resumed.
 */
class CarModeLiveFragment : BaseCarModeFragment(), LiveSongDelegate by LiveSongDelegateImpl() {

    private lateinit var binding: FragmentCarModeLiveBinding
    private lateinit var headerBinding: PlayerCarModeHeaderLiveBinding
    /**
     * Cached from the AOD has-next observer and read later by the preload and ad handlers. It
     * stays false until the first emission.
     */
    private var hasNext = false

    private val raiWebSocketMessageManager: RaiWebSocketMessageManager by lazy {
        getKoin().get<RaiWebSocketMessageManager>()
    }

    override fun onResume() {
        super.onResume()
        startLiveSong()
    }

    override fun onPause() {
        super.onPause()
        stopLiveSong()
    }

    override fun startSpecificObserving() {
        mediaPlaybackViewModel.observeMediaIsInLiveState(viewLifecycleOwner) { state ->
            if (!mediaPlaybackViewModel.checkIsAdvPlaying() && !mediaPlaybackViewModel.isInPreloadState()) {
                handleMediaIsInLive(state)
                binding.onAirLogoImageview.importantForAccessibility =
                    if (hasNext) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
                binding.onAirLogoTextview.contentDescription =
                    getString(R.string.player_live_on_air_button_content_description)
            }
        }

        mediaPlaybackViewModel.observeMediaIsCasting(viewLifecycleOwner) { isCasting ->
            binding.restartImage.isEnabled = !isCasting
        }

        mediaPlaybackViewModel.observeMediaAODHasNext(viewLifecycleOwner) { hasNext ->
            this.hasNext = hasNext
        }

        mediaPlaybackViewModel.observePreload(viewLifecycleOwner) { model ->
            if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
                if (!model.preloadEnd) {
                    headerBinding.songTitleTextview.text = model.title
                    headerBinding.songSubtitleTextview.text = model.subtitle
                    showLoading(true)
                }
                binding.nextImage.isEnabled = hasNext
                binding.nextImage.importantForAccessibility =
                    if (hasNext) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }

        observeLiveSong(viewLifecycleOwner)
    }

    private fun handleMediaIsInLive(islive: Boolean) {
        binding.onAirLogoTextview.also { textView ->
            textView.isEnabled = !islive
            val fontRes: Int
            if (islive) {
                fontRes = R.string.live_label
                textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                fontRes = R.string.back_to_live_label
                textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            textView.text = getString(fontRes)
        }
        binding.onAirLogoImageview.also { imageView ->
            (imageView.drawable as? AnimatedVectorDrawableCompat)?.let { previous ->
                previous.clearAnimationCallbacks()
                previous.stop()
            }
            if (islive) {
                // Each live emission builds a new drawable with its own looping callback and
                // replaces the previous image.
                val animatedVectorDrawableCompat =
                    AnimatedVectorDrawableCompat.create(imageView.context, R.drawable.live_anim)
                // Restart the animation each time it ends so it keeps looping
                animatedVectorDrawableCompat?.registerAnimationCallback(object :
                    Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        // The restart is posted to the view's message queue instead of being
                        // called directly inside the end callback.
                        imageView.post {
                            animatedVectorDrawableCompat.start()
                        }
                    }
                })
                imageView.setImageDrawable(animatedVectorDrawableCompat)
                animatedVectorDrawableCompat?.start()
            } else {
                imageView.setImageResource(if (islive) R.drawable.live_anim else R.drawable.ic_back_to_live)
            }
        }
    }

    override fun setSpecificPlayerControls() {
        binding.restartImage.also {
            it.contentDescription =
                getString(R.string.player_live_previous_button_content_description)
            it.setOnClickListener {
                mediaPlaybackViewModel.restartLive()
            }
        }
        binding.onAirLogoTextview.setOnClickListener {
            // The button acts only when it shows the back-to-live label. handleMediaIsInLive sets
            // that label only when the media is not live.
            if ((binding.onAirLogoTextview.text) == (getString(R.string.back_to_live_label))) {
                // If the current item already came from the live catalog, seeking to live is
                // enough. Otherwise the channel's catalog for today is reloaded.
                val isPreloadedAudioType =
                    mediaPlaybackViewModel.getMediaItemPresentation()?.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
                if (isPreloadedAudioType) mediaPlaybackViewModel.goToLive()
                else mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", Bundle().apply {
                    putString("MEDIA_ID", channelName)
                    putBoolean("FORCE_UPDATE", true)
                    putString("DAY", DateTimeUtils.getToday())
                })
            }
        }
        binding.nextImage.also {
            it.contentDescription = getString(R.string.player_aod_next_button_content_description)
            it.setOnClickListener {
                // During an ad this button skips the ad. Otherwise it moves to the next AOD item.
                if (mediaPlaybackViewModel.checkIsAdvPlaying()) {
                    mediaPlaybackViewModel.skipAdv()
                } else {
                    mediaPlaybackViewModel.skipToNextAOD()
                }
            }
        }
    }

    override fun enableProgramInformation() {
        // Restart stays disabled while an ad plays or while casting. This matches the casting
        // observer, which also disables it.
        if (
            !mediaPlaybackViewModel.checkIsAdvPlaying()
            && !mediaPlaybackViewModel.checkMediaIsCasting()
        ) {
            binding.restartImage.also {
                it.isEnabled = true
                it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            binding.onAirLogoTextview.visibility = View.VISIBLE
            binding.onAirLogoImageview.visibility = View.VISIBLE
        }
    }

    override fun disableProgramInformation() {
        binding.restartImage.also {
            it.isEnabled = false
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCarModeLiveBinding.inflate(inflater, container, false)
        // The header, media-button and footer bindings all bind to the same inflated root view.
        headerBinding = PlayerCarModeHeaderLiveBinding.bind(binding.root)
        mediaButtonBinding = PlayerCarModeMediaButtonBinding.bind(binding.root)
        footerBinding = PlayerCarModeFooterBinding.bind(binding.root)
        headerBinding.channelListCarModeButton.also {
            it.visibility = View.VISIBLE
            it.setOnClickListener { listener?.goToCarModeChannelList(channelName) }
        }
        // The subtitle rotation interval falls back to 10 seconds when the configuration or its
        // onAirSong section is absent.
        setupLiveSong(
            raiWebSocketMessageManager,
            mediaPlaybackViewModel,
            headerBinding.songSubtitleTextview,
            RaiPlaySoundConfiguration.getConfig()?.onAirSong?.textChangeIntervalSeconds ?: 10
        )
        return binding.root
    }

    override fun initUI(mediaItemPresentation: MediaItemPresentation) {
        headerBinding.closeCarModeButton.also {
            it.contentDescription =
                getString(R.string.close_carmode_player_content_description)
            it.setOnClickListener { listener?.back() }
        }
        val isLive = mediaItemPresentation.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
        val isAdvPlaying = mediaPlaybackViewModel.checkIsAdvPlaying()
        // While the subtitle is locked, it is overwritten only if it is currently blank. When
        // unlocked, it is always overwritten.
        val isSubtitleBlank = if(mediaPlaybackViewModel.subtitleTextviewLocked){
            headerBinding.songSubtitleTextview.text.isBlank()
        } else true

        // For a live item with no ad playing, the title shows the item id and the item title moves
        // to the subtitle.
        val title = if (isLive && !isAdvPlaying) mediaItemPresentation.id else mediaItemPresentation.title
        headerBinding.songTitleTextview.setIfDifferent(title)
        if (!isAdvPlaying && isSubtitleBlank) {
            headerBinding.songSubtitleTextview.setIfDifferent(mediaItemPresentation.title)
        }
    }

    override fun setupUIWithAdv(mediaItemPresentation: MediaItemPresentation?, advInfo: AdvInfo?) {
        val isAdv = advInfo != null
        // The ad's position and the total are passed in that order. For example, 2 and 3 for the
        // second of three ads.
        if (isAdv) headerBinding.songSubtitleTextview.setIfDifferent(
            getString(
                R.string.player_ads_position,
                advInfo!!.advPosition,
                advInfo.totalAds
            )
        )
        binding.also {
            it.onAirLogoTextview.visibility = if (isAdv) View.GONE else View.VISIBLE
            it.onAirLogoImageview.visibility = if (isAdv) View.GONE else View.VISIBLE
            if (isAdv) {
                // If isSkippable is null, the ad is treated as not skippable.
                val isSkippable = advInfo?.isSkippable == true
                it.nextImage.isEnabled = isSkippable
                it.nextImage.contentDescription = getString(R.string.player_adv_skip_content_description)
                it.restartImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                it.nextImage.importantForAccessibility =
                    if (isSkippable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
                it.playerCarModeHeader.channelListCarModeButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                // Outside an ad, the next button is restored from the cached hasNext value.
                it.nextImage.isEnabled = hasNext
                it.nextImage.importantForAccessibility =
                    if (hasNext) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
                it.restartImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                it.playerCarModeHeader.channelListCarModeButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
        // These two are disabled for every ad and re-enabled when it ends, in both branches above.
        // Restart stays disabled while casting.
        headerBinding.channelListCarModeButton.isEnabled = !isAdv
        binding.restartImage.isEnabled = !isAdv && !mediaPlaybackViewModel.checkMediaIsCasting()
    }

}
