/*
 * Base of the player-controller screens: it reads launch arguments in onCreate, connects
 * activity-shared playback, bookmark, user and network view models plus a fragment-scoped cast
 * view model, and turns their LiveData into header, play/pause, seekbar and bottom-bar updates.
 * Subclasses must assign the four view bindings before onViewCreated runs, and they supply the
 * abstract hooks that differ per player type, mainly live or palinsesto against on-demand. Button
 * taps and bottom-dialog callbacks go either to the playback view model or to the host activity
 * through OnMediaControllerFragmentListener. onAttach requires the host to implement that listener
 * and both error-dialog navigation listeners.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.melnomex.common_ui_core.ext.setIfDifferent
import it.evrinex.login.presentation.CheckUserDelegate
import it.evrinex.login.presentation.CheckUserImpl
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.login.ui.AccessActivity
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.common_ui.error_view.interfaces.ErrorRetryListener
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.loadImageFromFile
import it.evrinex.raiplaysound.common_ui.ext.loadLogoFromFile
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.navigation.NavigationHelper
import it.evrinex.raiplaysound.core_mobile.services.RaiCastState
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import it.evrinex.raiplaysound.player.PlayerChannelsBottomDialog
import it.evrinex.raiplaysound.player.PlayerOptionsBottomDialog
import it.evrinex.raiplaysound.player.PlayerPalinsestoBottomDialog
import it.evrinex.raiplaysound.player.PlayerSpeedBottomDialog
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.media.utils.ext.sendMediaMobileTrack
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerBottomBarBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerHeaderBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerMainButtonBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerSeekbarBinding
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import it.evrinex.raiplaysound.share.ShareDialogDelegateImpl
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the listener interfaces of the options, palinsesto and wifi-warning bottom dialogs,
 * mostly by forwarding to the host. Login checks are delegated to CheckUserImpl.
 */
@Suppress("TooManyFunctions")
abstract class BaseMediaControllerFragment :
    Fragment(),
    PlayerOptionsBottomDialog.PlayerOptionsBottomDialogListener,
    PlayerPalinsestoBottomDialog.PlayerPalinsestoListener,
    SettingWarningWifiBottomDialog.SettingBottomDialogListener,
    CheckUserDelegate by CheckUserImpl() {

    /**
     * None of the four bindings is created here. A subclass must assign them before
     * super.onViewCreated, because setPlayerHeader, setPlayerControls, setBottomBar and
     * startObserving all dereference them.
     */
    protected lateinit var headerBinding: PlayerHeaderBinding
    protected lateinit var seekbarBinding: PlayerSeekbarBinding
    protected lateinit var mainButtonBinding: PlayerMainButtonBinding
    protected lateinit var playerBottomBarBinding: PlayerBottomBarBinding
    /**
     * sharedViewModel gives the activity's instance, so playback, network, user and bookmark state
     * is shared with the host and the bottom dialogs. servicesViewModel below is scoped to this
     * fragment only.
     */
    protected val mediaPlaybackViewModel by sharedViewModel<MediaPlaybackViewModel>()
    private val networkChangeViewModel: NetworkChangeViewModel by sharedViewModel()
    private val userViewModel by sharedViewModel<UserViewModel>()
    private val bookmarkViewModel by sharedViewModel<BookmarkCRUDViewModel>()
    private val servicesViewModel by viewModel<ServicesViewModel>()
    private var listener: OnMediaControllerFragmentListener? = null
    private lateinit var genericErrorDialogFragmentNavigationListener: GenericErrorDialogFragment.GenericErrorDialogFragmentNavigationListener
    private lateinit var networkErrorDialogFragmentNavigationListener: NetworkErrorDialogFragment.NetworkErrorDialogFragmentNavigationListener

    /**
     * Starts as the PLAYER_TYPE argument, and startObserving overwrites it with each now-playing
     * item's audioType. setBottomBar reads it only once, when the view is created.
     */
    protected var playerType = ""
    protected var mediaId = ""
    protected var mediaPathId = ""
    protected var mediaParentId = ""
    protected var mediaParentPathId = ""
    protected var mediaParentName = ""
    protected var mediaParentType = ""
    protected var day = ""
    protected var positionToStart = 0
    protected var oldLoad = true
    /**
     * Holds the type string of the last service error, including "NO_ERROR". It is written after
     * the matching branch has run.
     */
    protected var playerInErrorLive = ""

    private var isCastSessionAvailable = false
    private var forceUpdate = false
    protected var trackInfo: TrackInfo? = null

    /**
     * Lazy because requireContext only works once the fragment is attached. The delegate is
     * therefore built on the first share tap.
     */
    private val shareDialogDelegate by lazy {
        ShareDialogDelegateImpl(requireContext(), childFragmentManager)
    }
    /**
     * Resolved from Koin when the fragment is constructed, not lazily.
     */
    private val eventManager: EventManager = getKoin().get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result decides whether setPlayerHeader wires the cast button at all. It is computed
        // once per fragment instance.
        isCastSessionAvailable = servicesViewModel.initializeCastSession(requireContext())
        with(arguments) {
            // Missing string keys fall back to empty strings. A missing Bundle (null arguments)
            // also gives defaults: 0 position, today's day, no track info.
            playerType = this?.getString("PLAYER_TYPE") ?: ""
            mediaId = this?.getString("MEDIA_ID") ?: ""
            mediaPathId = this?.getString("MEDIA_PATH_ID") ?: ""
            mediaParentId = this?.getString("PARENT_ID") ?: ""
            mediaParentPathId = this?.getString("PARENT_PATH_ID") ?: ""
            mediaParentName = this?.getString("PARENT_NAME") ?: ""
            mediaParentType = this?.getString("PARENT_TYPE") ?: ""
            // A missing DAY key also yields today, because getString returns null.
            day = this?.getString("DAY") ?: DateTimeUtils.getToday()
            positionToStart = this?.getInt("POSITION_TO_START") ?: 0
            trackInfo = this?.getParcelable<TrackInfo>("TRACK_INFO")
            forceUpdate = this?.getBoolean("FORCE_UPDATE") ?: false
            // Bundle.getBoolean returns false for an absent key. oldLoad therefore stays true only
            // when there are no arguments at all, while a bundle without OLD_LOAD gives false.
            oldLoad = this?.getBoolean("OLD_LOAD") ?: true
        }

        // Subscription to the playback service happens only after the view model reports a
        // connection. A false value does nothing.
        mediaPlaybackViewModel.observeIsServiceConnected(this) {
            if (it) mediaPlaybackViewModel.subscribeToService()
        }
        // Catalog loading only toggles the spinner. Success and error both hide it, and errors are
        // reported through observeServiceError instead.
        mediaPlaybackViewModel.observeCatalogMediaItems(this) {
            when (it) {
                is ViewState.OnLoading -> {
                    showLoading(true)
                }

                is ViewState.OnSuccess -> {
                    showLoading(false)
                }

                is ViewState.OnError -> {
                    showLoading(false)
                }
            }
        }

        // No-connection and generic errors open a dialog and are marked handled, so the same error
        // is not shown again on re-observation. The live-program states only toggle program
        // information and are left unhandled.
        mediaPlaybackViewModel.observeServiceError(this) {
            when (it.type) {
                "PLAYER_ERROR_NO_CONNECTION" -> {
                    showNetworkErrorFragment()
                    mediaPlaybackViewModel.serviceErrorHandled()
                }

                "ERROR_LIVE_PROGRAM" -> {
                    disableProgramInformation()
                }

                "NO_ERROR" -> {
                    enableProgramInformation()
                }

                else -> {
                    showErrorFragment()
                    mediaPlaybackViewModel.serviceErrorHandled()
                }
            }

            playerInErrorLive = it.type
            AppLogger.e("SERVICE ERROR type ${it.type} message ${it.message}")
        }

        // addBookmark disables the online buttons before the request. Both the success and the
        // error branch re-enable them, and on success the message's action starts the in-app
        // review flow.
        bookmarkViewModel.observeAddLiveData(this) {
            when (it) {
                is ViewState.OnSuccess<*> -> {
                    enableSpecificOnLineButton(true)
                    requireContext().buildMessage(
                        getString(R.string.bookmark_added),
                        getString(R.string.bookmark_add_note)
                    ) { requireActivity().startAppReviewInfo() }
                }

                is ViewState.OnError -> {
                    enableSpecificOnLineButton(true)
                    // Uses the remotely configured communication message, or an empty string when
                    // the config or the key is missing.
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorComunicationMessage") ?: ""
                    )
                }

                is ViewState.OnLoading -> {
                    // Do nothing
                }
            }
        }

        // Each tracking payload is sent with the consent string and ad-unit and CMS roots from
        // configuration. An absent config gives empty strings.
        mediaPlaybackViewModel.observeAnalyticsTracking(this) {
            it.sendMediaMobileTrack(
                eventManager, tcString = getMobileTcString(requireContext()),
                appType = AppType.MOBILE,
                exaudiAdUnitRoot = RaiPlaySoundConfiguration.getConfig()?.getExaudiAdUnitRoot() ?: "",
                cmsBaseUrl = RaiPlaySoundConfiguration.getConfig()?.getCmsBaseUrl() ?: ""
            )
        }

        // Network availability drives the bottom-bar online buttons and the subclass's extra
        // online buttons together.
        networkChangeViewModel.observeConnectionAvailabilityLiveData(this) {
            enableOnLineButton(it)
        }

        // The cast button is hidden when no devices are found. Otherwise it is shown unless an ad
        // is playing. This observer is tied to the fragment lifecycle, so it fires only once
        // started, after onViewCreated has set headerBinding.
        servicesViewModel.observeCastState(this) {
            val isCastingAvailable: Boolean = it == RaiCastState.NO_DEVICES_AVAILABLE
            headerBinding.mediaRouteCastingButton.isVisible = if (isCastingAvailable) false else !mediaPlaybackViewModel.checkIsAdvPlaying()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Header, controls and bottom bar get their listeners before any observer can push data
        // into them.
        setPlayerHeader()
        setPlayerControls()
        setBottomBar()
        startObserving()
        // Hands the delegate the lifecycle, the activity result registry and userViewModel, so its
        // login flow can register for results.
        initObserver(lifecycle, requireActivity().activityResultRegistry, userViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume with the same observer instance.
        userViewModel.observeLoginLiveData(this, userLoginObserver)
        enableCarModeButton(true)
    }

    /**
     * first is the logged-in flag and second the action to run when logged in. When first is false
     * the login screen opens instead, and third is not used here.
     */
    private val userLoginObserver = Observer<Triple<@JvmSuppressWildcards Boolean, @JvmSuppressWildcards (() -> Unit), @JvmSuppressWildcards (() -> Unit)>> { triple ->
        if (triple.first) {
            triple.second.invoke()
        } else {
            goToLogin()
        }
    }

    private fun goToLogin() {
        launchAccessActivity(AccessActivity.Companion.FragmentType.LOGIN)
    }

    private fun setPlayerHeader() {
        headerBinding.closePlayerImage.setOnClickListener { listener?.backToPreviousPage() }
        // Cast is set up only when a cast session exists and the current item is not from the
        // offline catalog. When there is no current item, audioType is null and cast is set up.
        if (isCastSessionAvailable
            && mediaPlaybackViewModel.getMediaItemPresentation()?.audioType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
        ) {
            servicesViewModel.setUpCastButton(requireContext(), headerBinding.mediaRouteCastingButton)
            // Reads the media router's remote-indicator drawable from its theme, tints it white
            // and copies the button's current drawable state. The TypedArray is recycled right
            // after reading, and a missing drawable leaves the default icon.
            var color = resources.getColor(R.color.white, null)
            val ta = ContextThemeWrapper(requireContext(), androidx.mediarouter.R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, androidx.mediarouter.R.attr.mediaRouteButtonStyle, 0)
            var drawable = ta.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable)
            ta.recycle()
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color)
                drawable.state = headerBinding.mediaRouteCastingButton.drawableState
                headerBinding.mediaRouteCastingButton.setRemoteIndicatorDrawable(drawable)
            }
        }
        // The selected state lets marquee-ellipsized TextViews scroll long titles.
        headerBinding.songTitleTextview.isSelected = true
        headerBinding.songSubtitleTextview.isSelected = true
    }

    private fun setPlayerControls() {
        mainButtonBinding.playPauseImage.setOnClickListener {
            // The spinner appears at once. observePlaybackState hides it when the state becomes
            // playing or paused.
            showLoading(true)
            mediaPlaybackViewModel.playMedia()
        }
        setSpecificPlayerControls()
    }

    private fun enableCarModeButton(enable: Boolean) {
        // onResume can reach this method, so it checks that the subclass has assigned the binding.
        if (this::playerBottomBarBinding.isInitialized) {
            playerBottomBarBinding.carModeButton.isEnabled = enable
        }
    }

    private fun setBottomBar() {
        // The button stays disabled after the tap until the next onResume re-enables it, which
        // stops a double tap from starting car mode twice.
        playerBottomBarBinding.carModeButton.setOnClickListener {
            enableCarModeButton(false)
            listener?.activeCarMode()
        }
        // Live and palinsesto players get the channel-list button and the palinsesto icon. Every
        // other type gets the speed dialog and the playlist icon. Only the icon differs, because
        // the playlist button's click always goes to goToNextItemsDialog.
        if (playerType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" || playerType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG") {
            playerBottomBarBinding.secondButton.apply {
                setImageResource(R.drawable.channel_list_button)
                contentDescription = getString(R.string.player_live_second_button_content_description)
                // The channel name is read when the button is tapped, not when it is set up. A
                // blank name is replaced through ifBlank by alternativeChannelName, or by an empty
                // string.
                setOnClickListener { PlayerChannelsBottomDialog.showDialog(childFragmentManager, Bundle().apply { putString("CHANNEL_NAME", mediaPlaybackViewModel.getMediaItemPresentation()?.channelName.ifBlank { alternativeChannelName() ?: "" }) }) }
            }
            playerBottomBarBinding.playlistButton.setImageResource(R.drawable.palinsesto_button)
        } else {
            playerBottomBarBinding.secondButton.apply {
                setImageResource(R.drawable.speed_1x_button)
                contentDescription = getString(R.string.player_aod_second_button_content_description)
                setOnClickListener { PlayerSpeedBottomDialog.showDialog(childFragmentManager) }
            }
            playerBottomBarBinding.playlistButton.setImageResource(R.drawable.playlist_button)
        }
        playerBottomBarBinding.playlistButton.setOnClickListener {
            goToNextItemsDialog()
        }
        playerBottomBarBinding.otherSettingsButton.setOnClickListener {
            goToOtherSettingDialog()
        }
        playerBottomBarBinding.shareButton.setOnClickListener {
            // getShareInfo's first value is the link and its second the start seconds, which may
            // be null.
            val shareInfo = getShareInfo()
            shareDialogDelegate.openShareDialog(link = shareInfo.first, seconds = shareInfo.second)
        }
    }

    /**
     * For a live player the current item's id is used as the channel name. For any other type its
     * channelName is used, and the result is null when nothing is playing.
     */
    internal fun alternativeChannelName(): String? {
        return if (playerType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
            mediaPlaybackViewModel.getMediaItemPresentation()?.id
        } else {
            mediaPlaybackViewModel.getMediaItemPresentation()?.channelName
        }
    }

    protected fun addBookmark() {
        // The buttons stay disabled until the bookmark LiveData reports success or error.
        enableSpecificOnLineButton(false)
        userViewModel.checkUserLogged(
            {
                mediaPlaybackViewModel.getMediaItemPresentation().apply {
                    // Prefers the now-playing item's id and pathId and falls back to the launch
                    // arguments when there is no item. The current position, in seconds, is saved
                    // as the bookmark point.
                    bookmarkViewModel.add(this?.id ?: mediaId, this?.pathId ?: mediaPathId, mediaPlaybackViewModel.getCurrentPositionSecond())
                }
            },
            { }
        )
    }

    private fun startObserving() {
        // Uses viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again if it is recreated.
        mediaPlaybackViewModel.observeNowPlayingMediaItem(viewLifecycleOwner) { mediaMetadata ->
            when (mediaMetadata) {
                is MediaItemPresentation -> {
                    playerType = mediaMetadata.audioType
                    if (playerType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" || playerType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG") {
                        // For live and palinsesto only, a preload update returns before anything
                        // is drawn, so the header keeps showing the previous item.
                        if (mediaPlaybackViewModel.isInPreloadState()) {
                            // Skip the UI update while in preload state
                            return@observeNowPlayingMediaItem
                        }
                    }
                    // The gradient behind the logo is shown only when the item has a channel logo.
                    headerBinding.grandientView.isVisible = mediaMetadata.channelLogo.isNotEmpty()

                    // Offline items load art and logo from local file paths, and the others load
                    // from URIs or URLs.
                    if (mediaMetadata.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG") {
                        headerBinding.mediaItemImage.loadImageFromFile(
                            path = mediaMetadata.albumArtUri.toString(),
                            placeholder = R.drawable.ic_placeholder
                        )
                        headerBinding.logoChannelItemImage.loadLogoFromFile(path = mediaMetadata.channelLogo)
                    } else {
                        headerBinding.mediaItemImage.loadImage(
                            uri = mediaMetadata.albumArtUri,
                            placeholder = R.drawable.ic_placeholder
                        )
                        headerBinding.logoChannelItemImage.loadLogo(url = mediaMetadata.channelLogo)
                    }
                    headerBinding.songTitleTextview.setIfDifferent(mediaMetadata.title)

                    // While an ad plays, the subtitle shows the ad position set by the ad
                    // observer, so metadata must not overwrite it. When the view model's lock is
                    // set, a subtitle is written only into an empty view.
                    if (!mediaPlaybackViewModel.checkIsAdvPlaying()) {
                        if (mediaPlaybackViewModel.subtitleTextviewLocked) {
                            if (headerBinding.songSubtitleTextview.text.isBlank()) {
                                headerBinding.songSubtitleTextview.setIfDifferent(mediaMetadata.subtitle)
                            }
                        } else {
                            headerBinding.songSubtitleTextview.setIfDifferent(mediaMetadata.subtitle)
                        }
                    }
                    // The accessibility description always uses the item's own title and subtitle,
                    // even while the visible subtitle shows the ad position.
                    headerBinding.titleSubtitleLayout.contentDescription =
                        getString(R.string.player_live_title_subtitle_layout_content_description, mediaMetadata.title, mediaMetadata.subtitle)

                    // Runs after the shared header fields are set, and is skipped during preload.
                    updateSpecificPlayingMataDataInformation(mediaMetadata)
                }
            }
        }
        mediaPlaybackViewModel.observePlaybackState(viewLifecycleOwner) { state ->
            if (mediaPlaybackViewModel.isInPreloadState()) {
                showLoading(true)
            } else {
                when (state.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        showLoading(false)
                        mainButtonBinding.playPauseImage.contentDescription = getString(R.string.player_pause_button_content_description)
                        mainButtonBinding.playPauseImage.setImageResource(R.drawable.ic_pause_button)
                    }

                    PlaybackStateCompat.STATE_PAUSED -> {
                        showLoading(false)
                        mainButtonBinding.playPauseImage.contentDescription = getString(R.string.player_play_button_content_description)
                        mainButtonBinding.playPauseImage.setImageResource(R.drawable.ic_play_button)
                    }

                    PlaybackStateCompat.STATE_BUFFERING -> {
                        showLoading(true)
                    }
                }
            }
        }

        mediaPlaybackViewModel.observeMediaIsAdvPlaying(viewLifecycleOwner) { mediaSessionEvent ->
            val isAdvPlaying = mediaSessionEvent != null
            // After an ad, the cast button comes back only if the cast view model reports devices.
            headerBinding.mediaRouteCastingButton.isVisible = if (isAdvPlaying) false else servicesViewModel.checkCastState() != RaiCastState.NO_DEVICES_AVAILABLE
            playerBottomBarBinding.secondButton.isEnabled = !isAdvPlaying
            playerBottomBarBinding.playlistButton.isEnabled = !isAdvPlaying
            playerBottomBarBinding.otherSettingsButton.isEnabled = !isAdvPlaying
            playerBottomBarBinding.shareButton.isEnabled = !isAdvPlaying
            if (mediaSessionEvent != null) {
                // The header subtitle shows the ad's position and the total number of ads, for
                // example 1 of 2. The seekbar max switches to the ad's duration.
                headerBinding.songSubtitleTextview.setIfDifferent(
                    getString(R.string.player_ads_position, mediaSessionEvent.advPosition, mediaSessionEvent.totalAds)
                )
                seekbarBinding.playerSeekbar.max = mediaSessionEvent.advDuration
            }
            // A missing event counts as not skippable.
            isAdvPlayingSpecificAction(isAdvPlaying, mediaSessionEvent?.isSkippable ?: false)
        }
        // Subclass observers are registered last, after the shared ones.
        startSpecificObserving()
    }

    /**
     * INVISIBLE, rather than GONE, keeps both views in the layout, so the button area does not
     * shift when they swap.
     */
    protected fun showLoading(show: Boolean) {
        if (show) {
            mainButtonBinding.loadingGroup.visibility = View.VISIBLE
            mainButtonBinding.playPauseImage.visibility = View.INVISIBLE
        } else {
            mainButtonBinding.loadingGroup.visibility = View.INVISIBLE
            mainButtonBinding.playPauseImage.visibility = View.VISIBLE
        }
    }

    private fun showErrorFragment() {
        // Each text comes from the configured messages map by key, or from the local string
        // resource when the config or the key is absent.
        val errorFragment: GenericErrorDialogFragment =
            GenericErrorDialogFragment.newInstance(
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorMessage")
                    ?: resources.getString(R.string.generic_error_message),
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("retryButton") ?: resources.getString(R.string.retry),
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("backButton")
                    ?: resources.getString(R.string.back_to_previous_page)
            )
        errorFragment.setRetryListener(
            object : ErrorRetryListener {
                override fun retry() {
                    // Retrying a generic error reloads the catalog with forceUpdate set to true.
                    loadCatalog(true)
                }
            }
        )
        errorFragment.setNavigationListener(genericErrorDialogFragmentNavigationListener)
        NavigationHelper.showFragmentDialog(
            childFragmentManager,
            errorFragment,
            "GenericErrorDialogFragment"
        )
    }

    private fun showNetworkErrorFragment() {
        val networkErrorFragment: NetworkErrorDialogFragment =
            NetworkErrorDialogFragment.newInstance(
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("connectionErrorMessage")
                    ?: resources.getString(R.string.network_error_message),
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("retryButton") ?: resources.getString(R.string.retry),
                RaiPlaySoundConfiguration.getConfig()?.messages?.get("goToDownloadButton") ?: resources.getString(R.string.go_to_download)
            )
        networkErrorFragment.setRetryListener(
            object : ErrorRetryListener {
                override fun retry() {
                    // Retrying a network error resumes playback instead of reloading the catalog.
                    // This dialog is shown under the same tag as the generic error dialog.
                    mediaPlaybackViewModel.resume()
                }
            }
        )
        networkErrorFragment.setNavigationListener(networkErrorDialogFragmentNavigationListener)
        NavigationHelper.showFragmentDialog(
            childFragmentManager,
            networkErrorFragment,
            "GenericErrorDialogFragment"
        )
    }

    private fun enableOnLineButton(enable: Boolean) {
        // The second button (speed or channel list) is not changed by network availability.
        playerBottomBarBinding.playlistButton.isEnabled = enable
        playerBottomBarBinding.shareButton.isEnabled = enable
        playerBottomBarBinding.otherSettingsButton.isEnabled = enable
        enableSpecificOnLineButton(enable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement all three interfaces. Each check throws a
        // RuntimeException at attach time, so a wrong host fails before any UI is built.
        if (context is OnMediaControllerFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnMediaControllerFragmentListener")
        }

        if (context is GenericErrorDialogFragment.GenericErrorDialogFragmentNavigationListener) {
            genericErrorDialogFragmentNavigationListener = context
        } else {
            throw RuntimeException("$context must implement GenericErrorDialogFragmentNavigationListener")
        }

        if (context is NetworkErrorDialogFragment.NetworkErrorDialogFragmentNavigationListener) {
            networkErrorDialogFragmentNavigationListener = context
        } else {
            throw RuntimeException("$context must implement NetworkErrorDialogFragmentNavigationListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes the forwarding methods below and the close and car-mode taps
        // do nothing after detach.
        listener = null
    }

    override fun goToPlayerSeek(position: Long) {
        // The position is passed to the playback view model unchanged.
        mediaPlaybackViewModel.seekTo(position)
    }

    /***
     *
     * Interfaces Method
     */

    override fun goToAudioPage(pathId: String) {
        // Each of these dialog callbacks is forwarded to the host activity. Navigation and
        // palinsesto playback are handled there, not in this fragment.
        listener?.goToAudioItem(pathId)
    }

    override fun goToProgramPage(programPathId: String) {
        listener?.goToProgramPage(programPathId)
    }

    override fun rememberMe(futureEventUI: FutureEventUI) {
        listener?.remember(futureEventUI)
    }

    override fun play(abstractEventUI: AbstractEventUI) {
        listener?.playFromPalinsesto(abstractEventUI)
    }

    override fun goToSettings() {
        listener?.goToSettings()
    }

    override fun goToExternalSettings() {
        listener?.goToExternalSettings()
    }

    /***
     *
     * Interfaces
     */
    interface OnMediaControllerFragmentListener {
        /**
         * Implemented by the host activity. It receives every navigation request this fragment
         * cannot handle itself.
         */
        fun goToExternalSettings()
        fun goToSettings()
        fun backToPreviousPage()
        fun goToAudioItem(pathId: String)
        fun goToProgramPage(pathId: String)
        fun remember(futureEventUI: FutureEventUI)
        fun playFromPalinsesto(abstractEventUI: AbstractEventUI)
        fun activeCarMode()
    }

    /***
     *
     * Abstract Method
     */
    abstract fun setSpecificPlayerControls()
    /**
     * Called from the now-playing observer for every item update, except live or palinsesto
     * updates made during preload.
     */
    abstract fun updateSpecificPlayingMataDataInformation(nowPlayingMetaData: MediaItemPresentation) // A volte qualcosa che riguarda in modo specifico i singoli tipi di player
    /**
     * Called at the end of startObserving, so subclass observers can safely use
     * viewLifecycleOwner.
     */
    abstract fun startSpecificObserving() // Observare qualcosa in modo specifico
    /**
     * Called on every ad event, including the null event that ends an ad, with isAdvSkippable
     * false in that case.
     */
    abstract fun isAdvPlayingSpecificAction(isAdvPlaying: Boolean, isAdvSkippable: Boolean) // Azioni in base alla presenza o meno di un advertising
    abstract fun setFocusImportanceForAccessibility(
        isAdvPlaying: Boolean,
        isAdvSkippable: Boolean
    )
    /**
     * Opened by the playlist button for every player type.
     */
    abstract fun goToNextItemsDialog() // Apri dialog in base alla tipologia
    abstract fun goToOtherSettingDialog()
    /**
     * Called with true when the user retries from the generic error dialog.
     */
    abstract fun loadCatalog(forceUpdate: Boolean)
    /**
     * Called with false when a bookmark starts, with true when it ends, and with the network state
     * on every connectivity change.
     */
    abstract fun enableSpecificOnLineButton(enable: Boolean) // disattivo altri bottoni online
    /**
     * Called for "ERROR_LIVE_PROGRAM" service errors, and enableProgramInformation is called for
     * "NO_ERROR".
     */
    abstract fun disableProgramInformation()
    abstract fun enableProgramInformation()
    /**
     * The first value is the share link and the second the start offset in seconds, or null for
     * none.
     */
    abstract fun getShareInfo(): Pair<String, Int?>
}
