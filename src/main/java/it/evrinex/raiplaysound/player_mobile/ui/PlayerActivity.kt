/*
 * Hosts the player screen and its navigation graph. onCreate reads the launch extras, picks the
 * graph's start destination from the player type, and passes the extras to that destination as
 * start arguments. Hosted fragments and dialogs call back through the listener interfaces to enter
 * car mode, open other screens (finishing this activity), or load a new catalog into
 * MediaPlaybackViewModel from a schedule event. playerType is set once in onCreate and later
 * selects the navigation action in activeCarMode, so the two mappings must agree.
 */
package it.evrinex.raiplaysound.player_mobile.ui

import android.media.AudioManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.common_ui.base_component.BaseActivity
import it.evrinex.raiplaysound.common_ui.base_component.MessageSnackbar
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI
import it.evrinex.raiplaysound.core_mobile.navigation.NavigationHelper
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.core_mobile.utils.setRememberMe
import it.evrinex.raiplaysound.network.NetworkChangeReceiver
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.ActivityPlayerBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.BaseCarModeFragment
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.CarModeChannelListFragment
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.CarModeChannelListFragmentArgs
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.BaseMediaControllerFragment
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.MediaControllerAODFragmentDirections
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.MediaControllerAODOfflineFragmentDirections
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.MediaControllerAODPlaylistFragmentDirections
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.live.MediaControllerLiveFragmentDirections
import it.evrinex.raiplaysound.player_mobile.ui.navigation.PlayerNavigation
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One activity serves as the callback target for the media controller, car mode, error dialogs,
 * the wifi warning dialog, the channel list and the in-layout snackbar.
 */
class PlayerActivity : BaseActivity(),
    BaseMediaControllerFragment.OnMediaControllerFragmentListener,
    BaseCarModeFragment.OnCarModeFragmentListener,
    GenericErrorDialogFragment.GenericErrorDialogFragmentNavigationListener,
    NetworkErrorDialogFragment.NetworkErrorDialogFragmentNavigationListener,
    SettingWarningWifiBottomDialog.SettingBottomDialogListener,
    CarModeChannelListFragment.CarModeChannelListener,
    MessageSnackbar {

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var navHostFragment: NavHostFragment
    private val playerNavigation: PlayerNavigation = get()

    private val mediaPlaybackViewModel: MediaPlaybackViewModel by viewModel()
    private val networkChangeViewModel: NetworkChangeViewModel by viewModel()
    /**
     * The default equals the AOD catalog command, so a launch without a PLAYER_TYPE extra behaves
     * as AOD both here and in activeCarMode.
     */
    private var playerType: String = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
    private val networkChangeReceiver: NetworkChangeReceiver = get()
    private val userViewModel: UserViewModel by viewModel()
    private val servicesViewModel: ServicesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        playerType = extras?.getString("PLAYER_TYPE")
            ?: "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
        // The ?: fallbacks apply only when extras itself is null; with extras present,
        // Bundle.getInt and getBoolean already return 0 and false for missing keys. A missing DAY
        // becomes DateTimeUtils.getToday().
        val bundle = bundleOf(
            "PLAYER_TYPE" to playerType,
            "MEDIA_ID" to (extras?.getString("MEDIA_ID") ?: ""),
            "MEDIA_PATH_ID" to (extras?.getString("MEDIA_PATH_ID") ?: ""),
            "PARENT_ID" to (extras?.getString("PARENT_ID") ?: ""),
            "PARENT_PATH_ID" to (extras?.getString("PARENT_PATH_ID") ?: ""),
            "PARENT_NAME" to (extras?.getString("PARENT_NAME") ?: ""),
            "PARENT_TYPE" to (extras?.getString("PARENT_TYPE") ?: ""),
            "DAY" to (extras?.getString("DAY") ?: DateTimeUtils.getToday()),
            "POSITION_TO_START" to (extras?.getInt("POSITION_TO_START") ?: 0),
            "FORCE_UPDATE" to (extras?.getBoolean("FORCE_UPDATE") ?: false)
        )
        // The layout must hold a NavHostFragment under nav_host_fragment, otherwise this cast
        // throws ClassCastException.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.player_mobile_nav_graph)

        // Live and palinsesto AOD both start on the live controller. Any unrecognised type, for
        // example an arbitrary string, falls through to the AOD playlist controller.
        val startDestination = when (playerType) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> R.id.mediaControllerAODFragment
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> R.id.mediaControllerLiveFragment
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> R.id.mediaControllerLiveFragment
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> R.id.mediaControllerAODOfflineFragment
            else -> R.id.mediaControllerAODPlaylistFragment
        }
        // The start destination must be set on the inflated graph before setGraph, because
        // setGraph navigates straight to it with bundle as its arguments.
        graph.setStartDestination(startDestination)
        navHostFragment.findNavController().setGraph(graph, bundle)

        mediaPlaybackViewModel.intiViewModel()

        // The dialog is shown only when the observed value is true. This activity is passed as its
        // listener, so the dialog's buttons reach goToSettings or goToExternalSettings.
        networkChangeViewModel.observeShowStreamingWifiOnlyDialog(this@PlayerActivity){
            if(it){
                SettingWarningWifiBottomDialog.showDialog(
                    supportFragmentManager,
                    SettingWarningWifiBottomDialog.createArguments("DIALOG_STREAMING"),
                    this@PlayerActivity
                )
            }
        }

        // On login the notification token is posted. On logout it is deleted using the user's auth
        // token, or an empty string when there is no user. Any message is then shown as a long
        // toast.
        userViewModel.observeChangeStateLiveData(this@PlayerActivity) { userState ->
            if (userState.logged) {
                servicesViewModel.postNotificationToken(this@PlayerActivity)
            }else{
                servicesViewModel.deleteNotificationToken(this@PlayerActivity, userState.user?.authToken ?: "")
                userState.message?.let {
                    Toast.makeText(this@PlayerActivity, it, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While resumed, the hardware volume keys control the music stream.
        // getActivityVolumeControlStream reports this value to the fragments.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Registration here is paired with unregister in onPause, so network changes are received
        // only while the activity is in the foreground.
        networkChangeReceiver.register(this)
    }

    override fun onPause() {
        super.onPause()
        networkChangeReceiver.unregister(this)
    }

    override fun finish() {
        super.finish()
        // The transition is set after super.finish so that every exit plays the slide-down
        // animation, including the finish calls inside the navigation methods below.
        overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.slide_out_down)
    }

    override fun closeDialog() {
        onBackPressed()
    }

    /**
     * The new screen is started before finish, so the player does not stay on the back stack
     * behind it.
     */
    override fun goToOfflineDownload() {
        startActivity(playerNavigation.goToOfflineFromPlayer(this))
        finish()
    }

    override fun backToPreviousPage() {
        finish()
    }

    override fun back() {
        onBackPressed()
    }

    /**
     * Each branch uses the action of the controller that onCreate chose as start destination for
     * the same playerType. Navigation throws IllegalArgumentException when the current destination
     * has no such action. Offline and the fallback case both lead to the car mode AOD playlist
     * fragment.
     */
    override fun activeCarMode() {
        when (playerType) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> {
                navHostFragment.findNavController()
                    .navigate(MediaControllerAODFragmentDirections.actionMediaControllerAODFragmentToCarModeAODFragment())
            }
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                navHostFragment.findNavController()
                    .navigate(MediaControllerLiveFragmentDirections.actionMediaControllerLiveFragmentToCarModeLiveFragment())
            }
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> {
                navHostFragment.findNavController()
                    .navigate(
                        MediaControllerAODOfflineFragmentDirections.actionMediaControllerAODOfflineFragmentToCarModeAODPlaylistFragment()
                    )
            }
            else -> {
                navHostFragment.findNavController()
                    .navigate(MediaControllerAODPlaylistFragmentDirections.actionMediaControllerAODPlaylistFragmentToCarModeAODPlaylistFragment())
            }
        }
    }

    override fun goToAudioItem(pathId: String) {
        startActivity(playerNavigation.goToAudioItemPage(this, pathId))
        finish()
    }

    override fun goToProgramPage(pathId: String) {
        startActivity(playerNavigation.goToProgramItemPage(this, pathId))
        finish()
    }

    /**
     * Delegates to the setRememberMe extension from core_mobile utils.
     */
    override fun remember(futureEventUI: FutureEventUI) {
        setRememberMe(futureEventUI)
    }

    /**
     * A current event loads the live catalog. A past event with a non-blank pathId loads the
     * palinsesto AOD catalog. A past event with a blank pathId replays live from its start time.
     * No other event type matches, so nothing is loaded for a FutureEventUI.
     */
    override fun playFromPalinsesto(abstractEventUI: AbstractEventUI) {
        when (abstractEventUI) {
            is CurrentEventUI -> {
                goToPlayerLiveFromPalinsesto(abstractEventUI)
            }
            is PastEventUI -> {
                if (abstractEventUI.pathId.isNotBlank()) {
                    goToPlayerAodFromPalinsesto(abstractEventUI)
                } else {
                    goToPlayerLiveFromPalinsesto(
                        channelName = abstractEventUI.channelName,
                        startDate = abstractEventUI.startTime,
                        timeInterval = abstractEventUI.titleTime
                    )
                }

            }
        }
    }

    /**
     * PARENT_TYPE is fixed to the programme item type. FORCE_UPDATE set to true goes with the
     * catalog load alongside the event's own and programme ids.
     */
    private fun goToPlayerAodFromPalinsesto(item: PastEventUI) {
        val bundle = Bundle().apply {
            putString("MEDIA_ID", item.id)
            putString("MEDIA_PATH_ID", item.pathId)
            putString("PARENT_ID", item.programId)
            putString("PARENT_PATH_ID", item.programPathId)
            putString("PARENT_NAME", item.programName)
            putString("PARENT_TYPE", "RaiPlaySound Programma Item")
            putString("TIME_INTERVAL_LIVE", item.titleTime)
            putBoolean("FORCE_UPDATE", true)
        }
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG", bundle)
    }

    /**
     * Only the channel and time interval are sent, so playback starts at whatever position the
     * view model chooses for the live catalog.
     */
    private fun goToPlayerLiveFromPalinsesto(item: CurrentEventUI) {
        val bundle = Bundle().apply {
            putString("MEDIA_ID", item.channelName)
            putString("TIME_INTERVAL_LIVE", item.titleTime)
            putBoolean("FORCE_UPDATE", true)
        }
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", bundle)
    }

    private fun goToPlayerLiveFromPalinsesto(channelName: String, startDate: String, timeInterval: String) {
        // While media is casting this path is blocked: a short toast appears and no catalog is
        // loaded.
        if (mediaPlaybackViewModel.checkMediaIsCasting()) {
            Toast.makeText(this, R.string.cast_feature_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        // The event's start date is converted to milliseconds and passed to getProgressForLive.
        // The Long result is truncated to Int, and the live load starts from that position.
        val positionToStart = DateTimeUtils.getProgressForLive(DateTimeUtils.dateToMillis(startDate)).toInt()
        val bundle = Bundle().apply {
            putString("MEDIA_ID", channelName)
            putInt("POSITION_TO_START", positionToStart)
            putBoolean("FORCE_UPDATE", true)
            putString("TIME_INTERVAL_LIVE", timeInterval)
        }
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", bundle)
    }

    override fun goToSettings() {
        startActivity(playerNavigation.gotoSetting(this))
        finish()
    }

    override fun goToExternalSettings() {
        NavigationHelper.goToExternalSettings(this)
    }

    /**
     * The action label is hidden first on each call, so a label from an earlier call never
     * lingers. It is shown again, with action as its click handler, only when actionLabel is
     * non-null. The message is always replaced.
     */
    override fun show(message: String, actionLabel: String?, action: () -> Unit) {
        binding.snackbar.let {
            it.messageTextview.text = message
            it.actionTextview.isGone = true
            actionLabel?.let { label ->
                it.actionTextview.text = label
                it.actionTextview.isVisible = true
                it.actionTextview.setOnClickListener { action.invoke() }
            }
            it.root.isVisible = true
        }
    }

    override fun dismiss() {
        // Only the container is hidden; the texts and the click listener stay until the next show
        // overwrites them.
        binding.snackbar.root.isGone = true
    }

    override fun getActivityVolumeControlStream(): Int {
        return volumeControlStream
    }

    /**
     * The selected channel is packed through the generated Args class, so its key matches what
     * CarModeChannelListFragment reads. Navigation goes by destination id, not by an action.
     */
    override fun goToCarModeChannelList(channelNameSelected: String) {
        val action = CarModeChannelListFragmentArgs(
            channelName = channelNameSelected
        ).toBundle()
        navHostFragment.findNavController().apply {
            navigate(R.id.carModeChannelListFragment, action)
        }
    }
}
