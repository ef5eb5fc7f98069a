/*
 * Drives the player controls for both live and on-demand audio, choosing its behaviour by whether
 * playerType equals LIVE_CATALOG_COMMAND. onCreateView binds the shared header, seekbar,
 * main-button and bottom-bar views. It also hands the header subtitle view to a
 * LiveSongDelegateImpl, whose start and stop follow onResume and onPause. startSpecificObserving
 * subscribes to MediaPlaybackViewModel streams and updates the seekbar, time labels and buttons
 * from them, while setSpecificPlayerControls sends user taps back into the view model. On each
 * metadata change the live or on-demand layout is rebuilt, and most enabling steps are skipped
 * while checkIsAdvPlaying reports an ad.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.live

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setIfDifferent
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.common.OptionItem
import it.evrinex.raiplaysound.common.ShareOptionItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player.PlayerOptionsBottomDialog
import it.evrinex.raiplaysound.player.PlayerPalinsestoBottomDialog
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegate
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate.LiveSongDelegateImpl
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.FragmentMediaControllerLiveBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerHeaderBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerMainButtonBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerSeekbarBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.BaseMediaControllerFragment
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import it.evrinex.raiplaysound.share.ShareAdapter
import org.koin.android.ext.android.getKoin
import it.evrinex.raiplaysound.dialog.R as DialogR

/**
 * Implements LiveSongDelegate by forwarding every delegate call to the single liveSongDelegate
 * instance, so the base fragment can treat it as a delegate while the work stays in
 * LiveSongDelegateImpl.
 */
class MediaControllerLiveFragment : BaseMediaControllerFragment(), LiveSongDelegate {
    /**
     * Resolved from Koin on first access, which happens in onCreateView when it is passed to
     * setupLiveSong.
     */
    private val raiWebSocketMessageManager: RaiWebSocketMessageManager by lazy {
        getKoin().get()
    }
    /**
     * Assigned in onCreateView; every observer and click handler reads it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: FragmentMediaControllerLiveBinding

    /**
     * Mirrors the last value from observeMediaAODHasNext and stays false until the first emission;
     * it decides whether the next button is enabled and whether several controls are focusable for
     * accessibility.
     */
    private var hasNext: Boolean = false

    private val liveSongDelegate = LiveSongDelegateImpl()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The header, seekbar and main-button bindings are bound on this same root, so it must be
        // inflated first.
        binding = FragmentMediaControllerLiveBinding.inflate(inflater, container, false)

        headerBinding = PlayerHeaderBinding.bind(binding.root)
        seekbarBinding = PlayerSeekbarBinding.bind(binding.root)
        mainButtonBinding = PlayerMainButtonBinding.bind(binding.root)
        playerBottomBarBinding = binding.bottomBarLayout
        // Runs after headerBinding is bound because it needs songSubtitleTextview; the text
        // rotation interval falls back to 10 seconds when no configuration or onAirSong entry is
        // present.
        setupLiveSong(
            raiWebSocketMessageManager,
            mediaPlaybackViewModel,
            headerBinding.songSubtitleTextview,
            RaiPlaySoundConfiguration.config?.onAirSong?.textChangeIntervalSeconds ?: 10
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopLiveSong in onPause so the subtitle rotation only runs while the
        // fragment is in the foreground.
        startLiveSong()
    }

    override fun onPause() {
        super.onPause()
        stopLiveSong()
    }

    /**
     * Builds the extras for the catalog request: MEDIA_ID and FORCE_UPDATE always, then DAY for
     * live, or the path, parent and start position values for on-demand.
     */
    override fun loadCatalog(forceUpdate: Boolean) {
        val extras = Bundle().apply {
            putString(MEDIA_ID, mediaId)
            putBoolean(FORCE_UPDATE, forceUpdate)
        }
        // The command string also picks the branch: live requests carry only the day, while
        // on-demand requests add the media path, parent identity and POSITION_TO_START.
        val startCommand = if (isLive()) {
            extras.apply {
                putString(DAY, day)
            }
            LIVE_CATALOG_COMMAND
        } else {
            extras.apply {
                putString(MEDIA_PATH_ID, mediaPathId)
                putString(PARENT_ID, mediaParentId)
                putString(PARENT_PATH_ID, mediaParentPathId)
                putString(PARENT_NAME, mediaParentName)
                putString(PARENT_TYPE, mediaParentType)
                putInt(POSITION_TO_START, positionToStart)
            }
            AOD_CATALOG_COMMAND
        }

        mediaPlaybackViewModel.loadCatalog(startCommand, extras)
    }

    override fun startSpecificObserving() {
        // Skipped while an ad plays or during preload, so the on-air label and animation are not
        // changed over ad or interstitial content.
        mediaPlaybackViewModel.observeMediaIsInLiveState(viewLifecycleOwner) { isInLiveState ->
            if (!mediaPlaybackViewModel.checkIsAdvPlaying() && !mediaPlaybackViewModel.isInPreloadState()) {
                handleMediaIsInLive(isInLiveState)
                if (isLive()) {
                    // On a live stream, fast forward is only possible when playback is behind the
                    // live edge; at the edge there is nothing ahead to skip to.
                    binding.fastForwardImage.isEnabled = !isInLiveState
                }
            }
        }

        // Moves the thumb from the current position only when the user is not dragging (seekMode)
        // and playback is not at the live edge; at the edge the live-position observer below
        // drives the thumb instead.
        mediaPlaybackViewModel.observeNowPlayingMediaItemCurPos(viewLifecycleOwner) { position ->
            if (!mediaPlaybackViewModel.seekMode && !mediaPlaybackViewModel.isInLiveState) {
                seekbarBinding.playerSeekbar.progress = position.toInt()
            }
            // During an ad the labels show elapsed and remaining time; for example a position
            // rendered as "01:02:03" yields hours "01", minutes "02" and seconds "03" for the
            // spoken description.
            if (mediaPlaybackViewModel.checkIsAdvPlaying()) {
                val currentTimeHHMMSS = DateTimeUtils.timestampToHHMMSS(position)
                binding.currentTimeTextview.text = currentTimeHHMMSS
                binding.currentTimeTextview.contentDescription =
                    getString(
                        R.string.player_aod_current_time_content_description,
                        currentTimeHHMMSS.substringBefore(":"),
                        currentTimeHHMMSS.substringAfter(":").substringBefore(":"),
                        currentTimeHHMMSS.substringAfter(":").substringAfter(":")
                    )
                // Remaining time is computed against the seekbar max, which during ads keeps
                // whatever value was set before the ad; the leading minus is stripped from the
                // hour part for the spoken description, so "-00:12:34" reads as "00", "12", "34".
                val remainedTimeHHMMSS = DateTimeUtils.negativeTimestampToHHMMSS(
                    position,
                    seekbarBinding.playerSeekbar.max
                )
                binding.onAirLogoTextview.visibility = View.GONE
                with(binding.remainedTimeTextview) {
                    visibility = View.VISIBLE
                    text = remainedTimeHHMMSS
                    contentDescription =
                        getString(
                            R.string.player_aod_remained_time_content_description,
                            remainedTimeHHMMSS.substringBefore(":").replace("-", ""),
                            remainedTimeHHMMSS.substringAfter(":").substringBefore(":"),
                            remainedTimeHHMMSS.substringAfter(":").substringAfter(":")
                        )
                }
            } else {
                // Outside ads only the elapsed or program-time label is shown.
                binding.remainedTimeTextview.visibility = View.GONE
            }
        }

        // Both this observer and the buffer observer below write secondaryProgress, so whichever
        // emitted last decides it; at the live edge the thumb also follows the live position.
        mediaPlaybackViewModel.observeNowPlayingMediaItemLivePos(viewLifecycleOwner) { position ->
            seekbarBinding.playerSeekbar.secondaryProgress = position.toInt()
            if (mediaPlaybackViewModel.isInLiveState &&
                !mediaPlaybackViewModel.seekMode
            ) {
                seekbarBinding.playerSeekbar.progress = position.toInt()
            }
        }

        mediaPlaybackViewModel.observeNowPlayingMediaItemBuffPos(viewLifecycleOwner) { position ->
            seekbarBinding.playerSeekbar.secondaryProgress = position.toInt()
        }

        // Only the live layout depends on contacts: the write-to-program row is shown when
        // getLiveContacts is non-empty, while on-demand keeps it visible as the bookmark button.
        mediaPlaybackViewModel.observeMediaInfoBundle(viewLifecycleOwner) { _ ->
            if (isLive()) {
                binding.writeToProgramLayout.visibility =
                    if (mediaPlaybackViewModel.getLiveContacts().isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        // All seeking controls are disabled while casting; nextImage is not touched here.
        mediaPlaybackViewModel.observeMediaIsCasting(viewLifecycleOwner) { isCasting ->
            seekbarBinding.playerSeekbar.isEnabled = !isCasting
            binding.fastForwardImage.isEnabled = !isCasting
            binding.rewindImage.isEnabled = !isCasting
            binding.previousImage.isEnabled = !isCasting
        }

        mediaPlaybackViewModel.observeMediaAODHasNext(viewLifecycleOwner) { hasNextValue ->
            hasNext = hasNextValue
        }

        // A preload that has not ended pauses playback, zeroes the seekbar and fills the header
        // with the interstitial title, subtitle, time and image while the loading indicator shows.
        mediaPlaybackViewModel.observePreload(viewLifecycleOwner) { interstitialPreloadContent ->
            if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
                if (!interstitialPreloadContent.preloadEnd) {
                    mediaPlaybackViewModel.pauseMedia()
                    seekbarBinding.playerSeekbar.progress = 0
                    seekbarBinding.playerSeekbar.secondaryProgress = 0
                    headerBinding.songTitleTextview.text = interstitialPreloadContent.title
                    headerBinding.songSubtitleTextview.text = interstitialPreloadContent.subtitle
                    binding.currentTimeTextview.text = interstitialPreloadContent.intervalTime
                    headerBinding.mediaItemImage.loadImage(Uri.parse(interstitialPreloadContent.image), R.drawable.ic_placeholder)
                    showLoading(true)
                }

                // Fast forward is re-enabled only once the preload has ended and only for
                // on-demand content; rewind follows the preload end and next follows hasNext.
                binding.fastForwardImage.isEnabled = if (interstitialPreloadContent.preloadEnd && !isLive()) true else false
                binding.rewindImage.isEnabled = interstitialPreloadContent.preloadEnd
                binding.nextImage.isEnabled = hasNext
            }
        }

        // A true value shows the tooltip group until the user taps the close icon or 5000 ms pass
        // on the main looper, whichever is first; false values change nothing.
        mediaPlaybackViewModel.observeTooltip(viewLifecycleOwner) { showTooltip ->
            if (showTooltip) {
                with(binding.tooltipGroup) {
                    isVisible = true
                }

                binding.tooltipCloseImage.setOnClickListener {
                    with(binding.tooltipGroup) {
                        isVisible = false
                    }
                }

                Handler(Looper.getMainLooper()).postDelayed({
                    with(binding.tooltipGroup) {
                        isVisible = false
                    }
                }, 5000)
            }
        }

        // Registered last, using the same view lifecycle owner as the other observers, so the
        // live-song updates stop with the view.
        observeLiveSong(viewLifecycleOwner)

    }

    /**
     * The audioType of the metadata selects the layout; values other than the two catalog commands
     * leave the layout unchanged but still refresh content descriptions and button states.
     */
    override fun updateSpecificPlayingMataDataInformation(nowPlayingMetaData: MediaItemPresentation) {
        when (nowPlayingMetaData.audioType) {
            LIVE_CATALOG_COMMAND -> {
                loadLiveUI(nowPlayingMetaData)
            }
            AOD_CATALOG_COMMAND -> {
                loadAodUI(nowPlayingMetaData)
            }
        }
        setContentDescription(nowPlayingMetaData)

        if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
            // Fast forward is enabled for on-demand content, and for live content only when
            // playback is behind the live edge.
            binding.fastForwardImage.isEnabled = !isLive() || !mediaPlaybackViewModel.isInLiveState
            binding.rewindImage.isEnabled = true
            binding.nextImage.isEnabled = hasNext
            // Asks the view model whether to show the tooltip; the answer arrives through
            // observeTooltip.
            mediaPlaybackViewModel.needShowTooltip()
        }

        // Passes the new subtitle on to the view model even while an ad is playing.
        mediaPlaybackViewModel.setLiveSongCarouselSubtitle(nowPlayingMetaData.subtitle)
    }

    /**
     * Turns the on-air label and icon into a "live" indicator or a "back to live" button; the
     * label is disabled at the live edge so it cannot be clicked there.
     */
    private fun handleMediaIsInLive(isInLiveState: Boolean) {
        binding.onAirLogoTextview.apply {
            isEnabled = !isInLiveState
            // The click handler on this label compares its text with back_to_live_label, so this
            // text also decides whether a tap does anything.
            setIfDifferent(
                getString(
                    if (isInLiveState) R.string.live_label
                    else R.string.back_to_live_label
                )
            )
        }

        // The previous animated drawable is stopped and its callbacks cleared first; otherwise its
        // end callback would keep restarting an animation that is no longer shown.
        with(binding.onAirLogoImageview) {
            (drawable as? AnimatedVectorDrawableCompat)?.let { previous ->
                previous.clearAnimationCallbacks()
                previous.stop()
            }
            if (isInLiveState) {
                val liveAnimation = AnimatedVectorDrawableCompat.create(context, R.drawable.live_anim)
                // Restarting from onAnimationEnd via post makes the live icon loop for as long as
                // this drawable stays attached.
                liveAnimation?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        // reiterate the animation
                        post { liveAnimation.start() }
                    }
                })
                setImageDrawable(liveAnimation)
                liveAnimation?.start()
            } else {
                // A static back-to-live icon replaces the animation when playback is behind the
                // live edge or the content is on-demand.
                setImageResource(R.drawable.ic_back_to_live)
            }
        }
    }

    /**
     * Sets up the on-demand layout: the seekbar spans the item duration, the buffer bar restarts
     * at zero and the on-air area always shows the back-to-live state.
     */
    private fun loadAodUI(nowPlayingMetaData: MediaItemPresentation) {
        enableProgramInformation()

        if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
            binding.currentTimeTextview.text = nowPlayingMetaData.description
            seekbarBinding.playerSeekbar.max = nowPlayingMetaData.duration.toInt()
            seekbarBinding.playerSeekbar.secondaryProgress = 0
            handleMediaIsInLive(false)
        }

        // For on-demand items the write-to-program row becomes an add-bookmark button; the click
        // handler checks isLive to tell the two meanings apart.
        binding.writeToTextview.text = getString(R.string.add_bookmark)
        binding.writeToImage.setImageResource(R.drawable.add_bookmark_button)
        binding.writeToProgramLayout.visibility = View.VISIBLE
    }

    /**
     * Sets up the live layout: the seekbar spans the live window from mediaLiveDuration and the
     * buffer bar starts at the current live position when one is known.
     */
    private fun loadLiveUI(nowPlayingMetaData: MediaItemPresentation) {
        binding.currentTimeTextview.text = nowPlayingMetaData.description

        if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
            // The max is left alone during ads so the ad's own seekbar range is not overwritten.
            seekbarBinding.playerSeekbar.max =
                mediaPlaybackViewModel.mediaLiveDuration.toInt()
        }
        mediaPlaybackViewModel.getLivePos()
            ?.also { position ->
                seekbarBinding.playerSeekbar.secondaryProgress = position.toInt()
            }
        binding.writeToTextview.text = getString(R.string.write)
        binding.writeToImage.setImageResource(R.drawable.write_message_button)
        // The write-to-program row is shown only when the live program lists at least one contact.
        binding.writeToProgramLayout.visibility =
            if (mediaPlaybackViewModel.getLiveContacts().isNotEmpty()) View.VISIBLE else View.GONE

        // Any error state other than LIVE_NO_ERROR hides the program controls through
        // disableProgramInformation.
        if (playerInErrorLive == LIVE_NO_ERROR) {
            enableProgramInformation()
        } else {
            disableProgramInformation()
        }
    }

    override fun setSpecificPlayerControls() {
        // During an ad, next skips the ad; otherwise it shows loading and moves to the next
        // on-demand item.
        binding.nextImage.setOnClickListener {
            if(mediaPlaybackViewModel.checkIsAdvPlaying()) {
                mediaPlaybackViewModel.skipAdv()
            } else {
                showLoading(true)
                mediaPlaybackViewModel.skipToNextAOD()
            }
        }

        seekbarBinding.playerSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Runs on every progress change, including updates from the observers, and places the
            // time tooltip over the thumb; for example progress 30000 with max 120000 gives a
            // horizontal bias of 0.25.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val set = ConstraintSet()
                set.clone(binding.root)
                set.setHorizontalBias(
                    R.id.tooltip_layout,
                    seekbarBinding.playerSeekbar.progress.toFloat() / seekbarBinding.playerSeekbar.max)
                set.applyTo(binding.root)
                seekbarBinding.tooltipLayout.tooltipTextview.text = DateTimeUtils.timestampToHHMMSS(seekbarBinding.playerSeekbar.progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Setting seekMode stops the position observers from moving the thumb while the
                // user drags it.
                mediaPlaybackViewModel.seekMode = true
                seekbarBinding.tooltipLayout.root.visibility = View.VISIBLE
            }

            // Live content seeks inside the live window and resets the song subtitle, since the
            // playing song may change; on-demand content seeks to the chosen position.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isLive()) {
                    mediaPlaybackViewModel.seekToPosLive(seekbarBinding.playerSeekbar.progress.toLong())
                    resetLiveSong()
                } else {
                    mediaPlaybackViewModel.seekTo(seekbarBinding.playerSeekbar.progress.toLong())
                }

                seekbarBinding.tooltipLayout.root.visibility = View.GONE
            }

        })

        // On live content each skip also calls resetLiveSong so the subtitle does not keep showing
        // the song from before the jump.
        binding.fastForwardImage.setOnClickListener {
            if (isLive()) {
                mediaPlaybackViewModel.fastForwardLive()
                resetLiveSong()
            } else {
                mediaPlaybackViewModel.fastForward()
            }
        }
        binding.rewindImage.setOnClickListener {
            if (isLive()) {
                mediaPlaybackViewModel.rewindLive()
                resetLiveSong()
            } else {
                mediaPlaybackViewModel.rewind()
            }
        }
        // Restarts the live program from its start only for live content that is neither in
        // preload nor casting; every other case goes to the previous on-demand item.
        binding.previousImage.setOnClickListener {
            showLoading(true)
            if (isLive() && !mediaPlaybackViewModel.isInPreloadState() && !mediaPlaybackViewModel.checkMediaIsCasting()) {
                mediaPlaybackViewModel.restartLive()
                resetLiveSong()
            } else {
                mediaPlaybackViewModel.skipToPreviousAOD()
            }

        }

        // Acts only when the label currently reads back_to_live_label, which handleMediaIsInLive
        // sets whenever playback is not at the live edge.
        binding.onAirLogoTextview.setOnClickListener {
            if (binding.onAirLogoTextview.text == getString(R.string.back_to_live_label)) {
                showLoading(true)
                if (isLive()) {
                    mediaPlaybackViewModel.goToLive()
                    resetLiveSong()
                } else {
                    // From on-demand content the fragment switches itself to live mode and forces
                    // a reload of the live catalog, using the current item's channelName when
                    // present and mediaId otherwise.
                    playerType = LIVE_CATALOG_COMMAND
                    val extras = Bundle().apply {
                        putString(
                            MEDIA_ID,
                            mediaPlaybackViewModel.getMediaItemPresentation()?.channelName
                                ?: mediaId
                        )
                        putBoolean(FORCE_UPDATE, true)
                        putString(DAY, day)
                    }
                    mediaPlaybackViewModel.loadCatalog(
                        LIVE_CATALOG_COMMAND,
                        extras
                    )
                }
            }
        }

        // The same row has two meanings: in live mode it opens the program contacts, otherwise it
        // adds a bookmark.
        binding.writeToProgramLayout.setOnClickListener {
            if (isLive()) {
                // show contacts dialog
                val options = mutableListOf<OptionItem>()
                // Each contact entry becomes a ShareOptionItem whose key picks the label and icon
                // and whose textToShare holds the contact value used when it is tapped.
                mediaPlaybackViewModel.getLiveContacts().forEach {
                    options.add(
                        ShareOptionItem(
                            it.key,
                            getContactLabel(it.key),
                            getContactIcon(it.key),
                            R.color.black,
                            it.value
                        )
                    )
                }

                // If the program has no contacts nothing opens.
                if (options.isNotEmpty()) {
                    showContactsDialog(options)
                }
            } else {
                // show bookmark dialog
                addBookmark()
            }
        }
    }

    /**
     * The dialog is shown under the CONTACTS_DIALOG tag so onContactsItemClick can find it again
     * and dismiss it.
     */
    private fun showContactsDialog(options: List<OptionItem>) {
        val adapter = ShareAdapter()
        val fragment = BottomDialogFragment.newInstance(
            requireContext().getString(R.string.contacts_title),
            adapter,
            ::onContactsItemClick
        )
        adapter.update(options)
        fragment.addButtons(
            BottomDialogCta(
                requireContext().getString(DialogR.string.close_button_label),
                { fragment.dismiss() },
                DialogR.color.light_gray
            )
        )
        fragment.show(childFragmentManager, CONTACTS_DIALOG)
    }

    /**
     * Dismisses the contacts dialog before opening the chosen app; the item is cast to
     * ShareOptionItem because every option built in setSpecificPlayerControls is one, and keys
     * outside the four contact kinds do nothing.
     */
    private fun onContactsItemClick(optionItem: OptionItem) {
        (childFragmentManager.findFragmentByTag(CONTACTS_DIALOG) as? BottomDialogFragment<*>)?.dismiss()

        val shareOptionItem = optionItem as ShareOptionItem
        when (optionItem.key) {
            LIVE_WHATSAPP_CONTACT -> {
                openWhatsapp(shareOptionItem.textToShare)
            }
            LIVE_PHONE_CONTACT -> {
                openPhoneClient(shareOptionItem.textToShare)
            }
            LIVE_EMAIL_CONTACT -> {
                openEmailClient(shareOptionItem.textToShare)
            }
            LIVE_SMS_CONTACT -> {
                openSMSClient(shareOptionItem.textToShare)
            }
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the address goes
     * in EXTRA_EMAIL as a one-element array; when no app handles it, a message built from
     * email_client_error is shown.
     */
    private fun openEmailClient(address: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requireContext().buildMessage(getString(R.string.email_client_error))
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call, so no call permission is
     * needed; with no dialer installed nothing happens.
     */
    private fun openPhoneClient(phoneNumber: String) {
        val uri: Uri = Uri.parse("tel:$phoneNumber")
        val callIntent = Intent(Intent.ACTION_DIAL, uri)
        try {
            startActivity(callIntent)
        } catch (e: ActivityNotFoundException) {
            // no app available to handle the dial intent
        }
    }

    /**
     * The sms: URI carries the number; if no messaging app exists the tap is ignored.
     */
    private fun openSMSClient(phoneNumber: String) {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:$phoneNumber")
        try {
            startActivity(smsIntent)
        } catch (e: ActivityNotFoundException) {
            // no app available to handle the sms intent
        }
    }

    /**
     * The URL comes from the whatsapp_api_url string resource with the contact value filled in,
     * and is opened with ACTION_VIEW.
     */
    private fun openWhatsapp(phoneNumber: String) {
        val whatsAppIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(getString(R.string.whatsapp_api_url, phoneNumber))
        }
        startActivity(whatsAppIntent)
    }

    /**
     * Any key other than email, phone or the WhatsApp contact gets the SMS icon.
     */
    private fun getContactIcon(key: String): Int {
        return when (key) {
            LIVE_EMAIL_CONTACT -> R.drawable.ic_email
            LIVE_PHONE_CONTACT -> R.drawable.ic_phone
            LIVE_WHATSAPP_CONTACT -> R.drawable.ic_whatsapp
            else -> R.drawable.ic_sms
        }
    }

    /**
     * Uses the same fallback as getContactIcon: unknown keys are labelled as SMS.
     */
    private fun getContactLabel(key: String): String {
        return getString(
            when (key) {
                LIVE_EMAIL_CONTACT -> R.string.email_label
                LIVE_PHONE_CONTACT -> R.string.phone_label
                LIVE_WHATSAPP_CONTACT -> R.string.whatsapp_label
                else -> R.string.sms_label
            }
        )
    }

    /**
     * playerType can change at runtime, for example when the back-to-live label switches an
     * on-demand session to live, so every caller re-evaluates this.
     */
    private fun isLive(): Boolean {
        return playerType == LIVE_CATALOG_COMMAND
    }

    /**
     * Opens the schedule only when the current item has a non-blank palinsestoUrl; the day falls
     * back to today when the item has none, and without a URL a palinsesto_empty message is shown.
     */
    override fun goToNextItemsDialog() {
        val currentMediaMetadata =
            mediaPlaybackViewModel.getMediaItemPresentation()

        if (!currentMediaMetadata?.palinsestoUrl.isNullOrBlank()) {
            PlayerPalinsestoBottomDialog.showDialog(
                childFragmentManager,
                PlayerPalinsestoBottomDialog.buildBundle(currentMediaMetadata?.palinsestoUrl ?: "", currentMediaMetadata?.day ?: DateTimeUtils.getToday()),
                this as PlayerPalinsestoBottomDialog.PlayerPalinsestoListener
            )
        } else {
            requireContext().buildMessage(getString(R.string.palinsesto_empty))
        }
    }

    /**
     * Live content gets a program-level options bundle, while on-demand also passes the item id,
     * path and title; in both the last argument tells whether a program path is present, with
     * missing fields sent as empty strings.
     */
    override fun goToOtherSettingDialog() {
        val currentMediaMetadata =
            mediaPlaybackViewModel.getMediaItemPresentation()
        if (isLive()) {
            PlayerOptionsBottomDialog().showDialog(
                childFragmentManager,
                PlayerOptionsBottomDialog.buildLiveBundle(
                    currentMediaMetadata?.programId ?: "",
                    currentMediaMetadata?.programPathId ?: "",
                    !currentMediaMetadata?.programPathId.isNullOrBlank()
                )
            )
        } else {
            val bundle = PlayerOptionsBottomDialog.buildAodBundle(
                currentMediaMetadata?.id ?: "",
                currentMediaMetadata?.pathId ?: "",
                currentMediaMetadata?.title ?: "",
                currentMediaMetadata?.programId ?: "",
                currentMediaMetadata?.programPathId ?: "",
                !currentMediaMetadata?.programPathId.isNullOrEmpty()
            )
            PlayerOptionsBottomDialog().showDialog(
                childFragmentManager,
                bundle
            )
        }
    }

    /**
     * The first value is the item's pathId made relative with the current configuration, or an
     * empty string when no item or path exists; the second value is always null here.
     */
    override fun getShareInfo(): Pair<String, Int?> {
        val mediaItemPresentation = mediaPlaybackViewModel.getMediaItemPresentation()

        return Pair(
            mediaItemPresentation?.pathId?.relativizeUrl(RaiPlaySoundConfiguration.config) ?: "",
            null
        )
    }

    /**
     * Refreshes the spoken labels for the transport buttons whenever metadata changes.
     */
    private fun setContentDescription(nowPlayingMetaData: MediaItemPresentation) {
        setPreviousImageContentDescription(nowPlayingMetaData.audioType)
        binding.rewindImage.contentDescription =
            getString(R.string.player_live_rewind_button_content_description)
        binding.nextImage.contentDescription =
            getString(R.string.player_aod_next_button_content_description)
        binding.fastForwardImage.contentDescription =
            getString(R.string.player_live_fast_forward_button_content_description)
        binding.onAirLogoTextview.contentDescription =
            getString(R.string.player_live_on_air_button_content_description)
        // The description is split as a time range; for example "10:00-12:00" fills the four
        // placeholders with "10", "00", "12" and "00".
        binding.currentTimeTextview.contentDescription =
            getString(
                R.string.player_live_on_air_duration_content_description,
                nowPlayingMetaData.description.substringBefore("-").substringBefore(":"),
                nowPlayingMetaData.description.substringBefore("-").substringAfter(":"),
                nowPlayingMetaData.description.substringAfter("-").substringBefore(":"),
                nowPlayingMetaData.description.substringAfter("-").substringAfter(":")
            )
    }

    /**
     * During an ad the seeking buttons leave the accessibility focus order and next stays
     * reachable only when the ad can be skipped; otherwise the on-air label, fast forward and next
     * are reachable only when hasNext is true.
     */
    override fun setFocusImportanceForAccessibility(
        isAdvPlaying: Boolean,
        isAdvSkippable: Boolean
    ) {
        if (isAdvPlaying) {
            binding.fastForwardImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.previousImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.rewindImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.nextImage.importantForAccessibility =
                if (isAdvSkippable) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            binding.onAirLogoTextview.importantForAccessibility = if (hasNext)
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.fastForwardImage.importantForAccessibility = if (hasNext)
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.previousImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.rewindImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.nextImage.importantForAccessibility = if (hasNext)
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Previous means restart-the-program on live and previous-item on on-demand, so its spoken
     * label follows audioType; any other type gets an empty description.
     */
    private fun setPreviousImageContentDescription(audioType: String?) {
        binding.previousImage.contentDescription = when (audioType) {
            LIVE_CATALOG_COMMAND -> {
                getString(R.string.player_live_previous_button_content_description)
            }
            AOD_CATALOG_COMMAND -> {
                getString(R.string.player_aod_previous_button_content_description)
            }
            else -> ""
        }
    }

    /**
     * Does nothing during an ad; otherwise it shows the program time and on-air controls, hides
     * the seekbar while casting and sets the live indicator only for live content at the live
     * edge.
     */
    override fun enableProgramInformation() {
        if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
            binding.previousImage.isEnabled = true
            seekbarBinding.playerSeekbar.visibility = if (!mediaPlaybackViewModel.checkMediaIsCasting()) View.VISIBLE else View.GONE
            binding.onAirLogoTextview.visibility = View.VISIBLE
            binding.onAirLogoImageview.visibility = View.VISIBLE
            handleMediaIsInLive(isLive() && mediaPlaybackViewModel.isInLiveState)
            binding.currentTimeTextview.visibility = View.VISIBLE
            binding.remainedTimeTextview.visibility = View.GONE
            binding.nextImage.isEnabled = hasNext
            playerBottomBarBinding.playlistButton.isEnabled = true
        }
    }

    /**
     * Only affects live mode: the seekbar, time labels and on-air controls are hidden and previous
     * and playlist are disabled; on-demand content keeps its controls.
     */
    override fun disableProgramInformation() {
        if (isLive()) {
            seekbarBinding.playerSeekbar.visibility = View.GONE
            binding.currentTimeTextview.visibility = View.GONE
            binding.remainedTimeTextview.visibility = View.GONE
            binding.onAirLogoTextview.visibility = View.GONE
            binding.onAirLogoImageview.visibility = View.GONE
            binding.previousImage.isEnabled = false
            playerBottomBarBinding.playlistButton.isEnabled = false
        }
    }

    /**
     * Enables or disables the bottom bar's second button together with the write-to-program row
     * and its text and icon.
     */
    override fun enableSpecificOnLineButton(enable: Boolean) {
        playerBottomBarBinding.secondButton.isEnabled = enable
        binding.writeToProgramLayout.isEnabled = enable
        binding.writeToTextview.isEnabled = enable
        binding.writeToImage.isEnabled = enable
    }

    /**
     * Switches the seekbar look and every control between ad and normal states; fast forward stays
     * disabled for live content even after the ad, and next is enabled only when the ad is
     * skippable.
     */
    override fun isAdvPlayingSpecificAction(
        isAdvPlaying: Boolean,
        isAdvSkippable: Boolean
    ) {
        val seekBarResId: Int =
            if (isAdvPlaying) R.drawable.custom_adv_seekbar
            else R.drawable.custom_seekbar
        val thumbResId =
            if (isAdvPlaying) R.drawable.custom_adv_seekbar_thumb
            else R.drawable.custom_seekbar_thumb
        seekbarBinding.playerSeekbar.progressDrawable =
            ResourcesCompat.getDrawable(resources, seekBarResId, null)
        seekbarBinding.playerSeekbar.thumb =
            ResourcesCompat.getDrawable(resources, thumbResId, null)
        seekbarBinding.playerSeekbar.setEnabled(!isAdvPlaying)
        binding.onAirLogoTextview.visibility = if (isAdvPlaying) View.GONE else View.VISIBLE
        binding.onAirLogoImageview.visibility = if (isAdvPlaying) View.GONE else View.VISIBLE
        binding.nextImage.isEnabled = isAdvSkippable
        binding.fastForwardImage.isEnabled = !isAdvPlaying && !isLive()
        binding.rewindImage.isEnabled = !isAdvPlaying
        binding.previousImage.isEnabled = !isAdvPlaying
        binding.writeToProgramLayout.isEnabled = !isAdvPlaying
        binding.writeToTextview.isEnabled = !isAdvPlaying
        binding.writeToImage.isEnabled = !isAdvPlaying
        binding.nextImage.contentDescription = getString(
            if (isAdvPlaying) R.string.player_adv_skip_content_description
            else R.string.player_aod_next_button_content_description
        )

        // Called last so accessibility focus matches the enabled states set above.
        setFocusImportanceForAccessibility(isAdvPlaying, isAdvSkippable)
    }

    override fun observeLiveSong(lifecycleOwner: LifecycleOwner) {
        liveSongDelegate.observeLiveSong(lifecycleOwner)
    }

    override fun resetLiveSong() {
        liveSongDelegate.resetLiveSong()
    }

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

    companion object {
        private const val CONTACTS_DIALOG = "CONTACTS_DIALOG"

        /**
         * Compared with both playerType and the metadata audioType, and sent as the command to
         * loadCatalog.
         */
        private const val LIVE_CATALOG_COMMAND =
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
        private const val AOD_CATALOG_COMMAND =
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"

        /**
         * Keys written into the loadCatalog extras bundle.
         */
        private const val MEDIA_ID = "MEDIA_ID"
        private const val FORCE_UPDATE = "FORCE_UPDATE"
        private const val DAY = "DAY"
        private const val MEDIA_PATH_ID = "MEDIA_PATH_ID"
        private const val PARENT_ID = "PARENT_ID"
        private const val PARENT_PATH_ID = "PARENT_PATH_ID"
        private const val PARENT_NAME = "PARENT_NAME"
        private const val PARENT_TYPE = "PARENT_TYPE"
        private const val POSITION_TO_START = "POSITION_TO_START"

        /**
         * Value of playerInErrorLive that lets loadLiveUI keep the program information enabled.
         */
        private const val LIVE_NO_ERROR = "NO_ERROR"

        /**
         * Contact keys matched against the keys of getLiveContacts to choose the label, icon and
         * action for each entry.
         */
        private const val LIVE_WHATSAPP_CONTACT = "LIVE_WHATSAPP_CONTACT "
        private const val LIVE_PHONE_CONTACT = "LIVE_PHONE_CONTACT"
        private const val LIVE_EMAIL_CONTACT = "LIVE_EMAIL_CONTACT"
        private const val LIVE_SMS_CONTACT = "LIVE_SMS_CONTACT"
    }
}

/**
 * Tag string for the contacts dialog.
 */
const val CONTACTS_DIALOG: String = "CONTACTS_DIALOG"
