/*
 * Hosts the mobile catalog behind a bottom navigation bar whose tabs are built from a menu loaded
 * at runtime. Each tab owns a NavHostFragment tagged with its menu id, and loadPage detaches the
 * outgoing host before attaching the incoming one. Startup shows the CMP web view when it is
 * absent and requests the menu; once the menu arrives, setupMenu builds the tabs and then resolves
 * any deep link in the launching intent. Fragment listener callbacks become navigation inside the
 * current tab's host, player commands sent through catalogViewModel, downloads, alarms, dialogs or
 * the custom snackbar. catalogViewModel holds the shared state: selected tab, visited-tab stack,
 * pending-download flag and one podcast selection slot.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import it.melnomex.common_ui_core.ext.loadLogo
import it.evrinex.custom_dialog_mobile.ui.RaiCustomDialogFragment
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.login.presentation.AdvProfiledViewModel
import it.evrinex.login.presentation.CheckUserDelegate
import it.evrinex.login.presentation.CheckUserImpl
import it.evrinex.login.presentation.RaiCustomDialogViewModel
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.login.ui.utils.ProfiledAdvBottomSheetFragment
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.bookmarks.BookmarksOptionsBottomDialog
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActivityCatalogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ShowMoreItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.FollowSidekickViewModel
import it.evrinex.raiplaysound.catalog_mobile.receiver.AlarmClockReceiver
import it.evrinex.raiplaysound.catalog_mobile.ui.section.audio.AudioItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.audio.AudioItemFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.AllChannelsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.CurrentStreamingFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.fragments.GenericPageFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.alarm_clock.AlarmClockFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.BookmarksListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.BookmarksListFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.PodcastBookmarksFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.AudioDownloadPageFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.PodcastDownloadFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower.PodcastFollowerFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history.PodcastHistoryFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PlaylistItemPageFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PodcastPlaylistFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager.AccountManagerFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager.FileChooserObserver
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification.NotificationFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.OtherFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.SettingsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.PairingTVFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.AudioListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.LoadMoreAudioListFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.ProgramItemFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.ExploreFragment
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.BottomMenuElementConstants
import it.evrinex.raiplaysound.cmp.webview.CmpWebViewFragment
import it.evrinex.raiplaysound.common_ui.base_component.MessageSnackbar
import it.evrinex.raiplaysound.common_ui.custom_view.AlertAndCheckboxDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.interfaces.ErrorRetryListener
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.GenericErrorFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.utils.PowerManagerUtils
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.showLazy
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.utils.CatalogObserver
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.addJsonSuffix
import it.evrinex.raiplaysound.core.utils.ext.buildRelativeLink
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core.utils.notification.GenericNotificationUtils
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation
import it.evrinex.raiplaysound.core_mobile.navigation.NavigationHelper
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.core_mobile.utils.setRememberMe
import it.evrinex.raiplaysound.network.NetworkChangeReceiver
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import it.evrinex.raiplaysound.network.NetworkUtils
import it.evrinex.raiplaysound.player.PlayerOptionsBottomDialog
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.NowPlayingMediaItem
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import it.evrinex.raiplaysound.share.ShareDialogDelegateImpl
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.io.File
import java.util.Calendar

/**
 * Request code for the notification permission prompt; the requestPermissions calls in this class
 * pass the same value, 100, as a literal.
 */
const val POST_NOTIFICATIONS_REQ_CODE = 100

/**
 * Fragments and dialogs reach this activity through the listener interfaces below, so each
 * override turns a fragment event into navigation, a player command or a dialog. The user-check
 * behaviour comes from the CheckUserImpl delegate; its initObserver runs in onStart and its
 * removeObserver in onPause.
 */
class CatalogActivity : BaseCatalogActivity(),
    CmpWebViewFragment.OnWebViewFragmentInteraction,
    ErrorRetryListener,
    GenericErrorFragment.OnGenericErrorFragmentListener,
    AllChannelsFragment.ChannelFragmentListener,
    CurrentStreamingFragment.OnCurrentStreamingFragmentListener,
    ChannelPageFragment.OnChannelInfoPageFragmentListener,
    OtherFragment.OtherFragmentListener,
    AccountManagerFragment.AccountManagerFragmentListener,
    AudioListFragment.OnAudioItemFragmentListener,
    ProgramItemFragment.OnProgramItemFragmentListener,
    PodcastPlaylistFragment.PodcastPlaylistFragmentListener,
    PodcastHistoryFragment.PodcastHistoryFragmentListener,
    PodcastBookmarksFragment.PodcastBookmarsGrupedFragmentListener,
    PodcastFollowerFragment.PodcastFollowerFragmentListener,
    PodcastDownloadFragment.PodcastDownloadFragmentListener,
    BookmarksListFragment.BoookmarkListFragmentListener,
    CatalogAdapter.ClickListener,
    MessageSnackbar,
    AudioItemFragment.AudioItemFragmentListener,
    ExploreFragment.ExploreFragmentListener,
    MyPodcastFragment.MyPodcastListener,
    AlarmClockFragment.AlarmClockListener,
    SettingWarningWifiBottomDialog.SettingBottomDialogListener,
    CheckUserDelegate by CheckUserImpl(),
    SettingsFragment.SettingsFragmentListener,
    PairingTVFragment.PairingInterface,
    AlertAndCheckboxDialogFragment.AlertAndCheckboxDialogInterface,
    ProfiledAdvBottomSheetFragment.ProfiledAdvBottomSheetInterface,
    RaiCustomDialogFragment.OnCustomDialogFragmentInteraction,
    NotificationFragment.NotificationFragmentListener{

    // These Koin get() values are resolved when the activity is constructed, while the view models
    // declared with by viewModel() are created lazily on first access.
    private val deepLinkNavigation: DeepLinkNavigation = get()
    private val apiHelper: ApiHelperInterface = get()
    private val eventManager: EventManager = get()
    private val servicesViewModel: ServicesViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private val raiCustomDialogViewModel: RaiCustomDialogViewModel by viewModel()
    private val followSidekickViewModel: FollowSidekickViewModel by viewModel()
    private val trackViewModel: TrackViewModel by viewModel()
    private val networkChangeViewModel: NetworkChangeViewModel by viewModel()
    private val advProfiledViewModel: AdvProfiledViewModel by viewModel()
    private val lifecycleCatalogObserver: CatalogObserver by inject()
    private val catalogViewModel: CatalogViewModel by viewModel()
    // LazyThreadSafetyMode.NONE does no locking, so binding must only be touched from the main
    // thread; setContentView in onCreateActivity is its first use.
    private val binding: ActivityCatalogBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCatalogBinding.inflate(layoutInflater)
    }
    // Created only when share is first called, at which point the activity and its fragment
    // manager are handed to the delegate.
    private val shareDialogDelegate: ShareDialogDelegateImpl by lazy {
        ShareDialogDelegateImpl(this, supportFragmentManager)
    }

    // Assigned at the end of onCreateActivity. Before that the alarm methods see null: scheduling
    // and cancelling do nothing, and requestAlarmClockPermission returns false on Android 12 and
    // later.
    private var alarmManager: AlarmManager? = null


    // Maps each tab id to the navigation graph its NavHostFragment is created from. loadPage does
    // nothing for an id missing from this map, so a menu type whose id is not a key here never
    // gets a page.
    private val graphMap = mapOf(
        R.id.menu_home to R.navigation.home_nav_graph,
        R.id.menu_channel to R.navigation.channel_nav_graph,
        R.id.menu_podcast to R.navigation.podcast_nav_graph,
        R.id.menu_search to R.navigation.search_nav_graph,
        R.id.menu_other to R.navigation.other_nav_graph,
        R.id.error_section to R.navigation.error_nav_graph
    )

    // Root destinations of the tab graphs; the reselect listener in setupMenu leaves a tab
    // unchanged while its current destination is one of these.
    private val startDestinationList = listOf(
        R.id.homeFragment, R.id.channelFragment, R.id.podcastFragment, R.id.exploreFragment, R.id.otherFragment
    )

    // The tracker's download service is started once in onCreateActivity.
    private val raiDownloadTracker: RaiDownloadTracker = get()
    private val networkChangeReceiver: NetworkChangeReceiver = get()
    // Added in onStart and removed in onStop, so delete results are handled only while the
    // activity is started. Loading shows the light loading layer and error shows the configured
    // generic message; any other state is ignored.
    private val deleteDownloadObserver: Observer<ViewState<Boolean>> = Observer<ViewState<Boolean>> {
        when (it) {
            is ViewState.OnSuccess -> {
                // Any result hides the loading layer; only a true result shows the confirmation.
                isLiteLoading(false)
                if (it.value) {
                    this@CatalogActivity.buildMessage(getString(R.string.delete_download)
                    )

                }
            }

            is ViewState.OnLoading -> isLiteLoading(true)
            is ViewState.OnError -> {
                isLiteLoading(false)
                this@CatalogActivity.buildMessage(RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: ""
                )
            }

            else -> {}
        }
    }

    // Each call to initObserver here is paired with removeObserver in onPause, and the delete
    // observer is paired with removeDeleteObserver in onStop.
    override fun onStart() {
        super.onStart()
        initObserver(
            lifecycle, activityResultRegistry, userViewModel
        )
        catalogViewModel.observeDeleteDownloadLiveData(this,deleteDownloadObserver)
    }

    // The network receiver is registered here and unregistered in onPause, so connection changes
    // are watched only while the activity is in the foreground. The profiled advertising check
    // runs again on every resume.
    override fun onResume() {
        super.onResume()
        networkChangeReceiver.register(this)
        advProfiledViewModel.checkPubblicitaProfilataIsAccepted(true)
        userViewModel.observeLoginLiveData(this, userLoginObserver)
    }

    // The triple holds the login flag, a user-check action and a third action that is ignored
    // here. A logged-in user runs the check; anyone else is sent to the login screen.
    private val userLoginObserver = Observer<Triple<Boolean, () -> Unit, () -> Unit>> { userInfo ->
        val (isLogged, checkUser, _) = userInfo
        if (isLogged) checkUser.invoke()
        else goToLogin()
    }

    // Mirrors onResume, so the receiver is never left registered while the activity is paused.
    override fun onPause() {
        super.onPause()
        networkChangeReceiver.unregister(this)
        removeObserver(lifecycle)
    }

    // The steps run in this order. The layout is set before any observer touches binding. The
    // selected tab is restored before the menu request, because setupMenu and fixBottomNavigation
    // read it. Every LiveData observer is attached before getMenu is called.
    override fun onCreateActivity(savedInstanceState: Bundle?)
    {
        setContentView(binding.root)

        // Unregistered in onDestroy.
        lifecycleCatalogObserver.registerLifecycle(lifecycle)
        // The result of the cast setup is kept on the view model so the rest of the app can read
        // whether a session is available.
        servicesViewModel.isCastSessionAvailable = servicesViewModel.initializeCastSession(applicationContext)

        // A fresh start opens the home tab. After recreation, the tab saved under CURRENT_TAB in
        // onSaveInstanceState is restored, with home as the fallback when the key is missing.
        catalogViewModel.currentIdSelected = if (savedInstanceState == null) {
            R.id.menu_home
        } else {
            savedInstanceState.getInt(CURRENT_TAB, R.id.menu_home)
        }

        val webviewEndpoint = RaiPlaySoundConfiguration.config?.cmp?.webviewEndpoint ?: ""
        // checkCMP adds the CMP view only when no fragment with its tag exists, so recreating the
        // activity does not stack a second one.
        checkCMP(webviewEndpoint)

        // Menu results drive the whole tab setup. Success hides the spinner and builds the tabs;
        // failure shows an error dialog whose retry calls getMenu again.
        catalogViewModel.observeMenuLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> onMenuSuccess(it.value)
                is ViewState.OnLoading -> binding.catalogProgressbar.visibility = View.VISIBLE
                is ViewState.OnError -> onMenuError(it.error)
            }
        }

        // Audio info requested by startDownload(AudioItemUI) arrives here. The pair's first value
        // decides whether the Wi-Fi warning replaces the download; see startDownload(Pair).
        catalogViewModel.observeAudioLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> startDownload(it.value)
                is ViewState.OnError -> onDownloadError()
                else -> {}
            }
        }

        catalogViewModel.getMenu(apiHelper.getMenuUrl())
        // When the item is limited to Wi-Fi and checkConnectionType returns anything other than
        // "WIFI", the warning dialog is shown instead of the player.
        catalogViewModel.observeOpenPlayerLiveData(this) { playerParam ->
            if (playerParam.streamingWiFiOnly && NetworkUtils.checkConnectionType(this) != "WIFI") {
                showSettingWarningWifiBottomDialog("DIALOG_STREAMING")
            } else {
                openStickyPlayer(playerParam)
            }
        }

        // On login, the notification token is posted and the user-update check runs. On logout,
        // the token is deleted and both the stored alarm and the scheduled one are removed. Local
        // seek positions are also cleared, and a message, when present, is shown as a toast while
        // the Other tab is selected.
        userViewModel.observeChangeStateLiveData(this) {
            if (it.logged) {
                servicesViewModel.postNotificationToken(this)
                raiCustomDialogViewModel.checkUserUpdate()
            } else {
                servicesViewModel.deleteNotificationToken(this, it.user?.authToken ?: "")
                catalogViewModel.removeAlarmClock()
                deleteAlarmClock()
                catalogViewModel.cleanLocalSeek()
                it.message?.let { msg ->
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    binding.menuTablayout.selectedItemId = R.id.menu_other
                }
            }
        }

        // listens to the download info
        catalogViewModel.observeNowDownloadLiveData(this) {
            // showDownloadMessage divides by the list size, which is why the empty case is handled
            // here by hiding the banner instead.
            if (it.isNotEmpty()) {
                showDownloadMessage(it)
            } else {
                binding.downloadMessageConstraintlayout.root.visibility = View.GONE
            }
        }

        // Only true shows the streaming warning; false is ignored.
        networkChangeViewModel.observeShowStreamingWifiOnlyDialog(this) {
            if (it) {
                showSettingWarningWifiBottomDialog("DIALOG_STREAMING")
            }
        }

        advProfiledViewModel.observeShowBannerLiveData(this) {
            if (it) {
                val bannerMessage = advProfiledViewModel.getBannerMessage()
                ProfiledAdvBottomSheetFragment.showProfiledAdvBanner(bannerMessage, supportFragmentManager)
            }
        }

        // Data that is null and data that says not to show both lead to the power mode check. A
        // dialog that should be shown is added only when none tagged CustomDialogFragment exists,
        // so repeated emissions do not stack dialogs.
        raiCustomDialogViewModel.observeShowRaiCustomDialogLiveData(this) {
            it?.let { dialogData ->
                if (dialogData.show) {
                    // check that user update dialog is not already showing
                    if (supportFragmentManager.findFragmentByTag("CustomDialogFragment") == null) {
                        RaiCustomDialogFragment.newInstance(
                            dialogData.userUpdateData, dialogData.userToken,
                            dialogData.webViewUrl, dialogData.timeout
                        ).show(supportFragmentManager, "CustomDialogFragment")
                    }
                }
                else {
                    checkPowerModeDialog()
                }
            } ?: {
                // This branch runs only for null data: once the let block runs it yields Unit,
                // never null, so the elvis operator does not fire.
                checkPowerModeDialog()
            }.invoke()
        }

        // Started once each time the activity is created.
        raiDownloadTracker.startRaiDownloadService(this)

        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
    }

    // Pairs with the observer registration in onStart.
    override fun onStop() {
        super.onStop()
        catalogViewModel.removeDeleteObserver(deleteDownloadObserver)
    }

    // Stores the selected tab so onCreateActivity can restore it after recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_TAB, catalogViewModel.currentIdSelected)
    }

    // Resolves a deep link path into a tab switch followed by navigation. Null input, and paths
    // that start with no entry of GenericNotificationUtils.deepLinkKnown, are ignored and the
    // intent extra stays in place.
    private fun checkDeeplink(deeplink: String?) {
        if (deeplink == null) return
        if (GenericNotificationUtils.deepLinkKnown.any { deeplink.startsWith(it) }.not()) return
        // The order of the branches matters: /audiolibri is tested before /audio, since
        // startsWith("/audio") also matches it. Any known path not caught by an earlier branch
        // opens as a channel page.
        when {
            deeplink.startsWith("/programmi") ||
                    deeplink.startsWith("/audiolibri") ||
                    deeplink.startsWith("/playlist") -> resolveProgramDeepLink(deeplink)
            deeplink.startsWith("/audio") -> resolveAudioDeepLink(deeplink)
            deeplink.startsWith("/dirette") -> resolveDiretteDeepLink()
            deeplink.startsWith("/generi") -> resolveGenreDeepLink(deeplink)
            deeplink.startsWith("/i-miei-podcast") -> resolveMyPodcastDeepLink(deeplink)
            deeplink.startsWith("/associa") -> resolvePairingDeepLink(intent.extras?.getString("deep_link_params"))
            // These branches return before removeExtra, so the extra stays on the intent and is
            // read again the next time setupMenu runs.
            deeplink.startsWith("/index") -> return
            deeplink == "/"-> return
            deeplink.isBlank() -> return
            else -> resolveChannelDeepLink(deeplink)
        }

        // Removing the extra after a link is resolved keeps a later setupMenu call, such as after
        // a menu retry, from resolving the same link twice. Show-more clicks also come through
        // here and remove it.
        intent.removeExtra("deep_link")
    }

    // The pin is the text after the last '=' of the params extra. For example, "pin=1234" gives
    // "1234"; params with no '=' are used whole, and a missing extra gives an empty pin.
    private fun resolvePairingDeepLink(pin: String?) {
        // Selecting the tab first lets its selection listener swap in the Other tab's host,
        // committed synchronously, so the pairing page opens inside that graph.
        binding.menuTablayout.selectedItemId = R.id.menu_other
        val pinValue = pin?.split('=')?.lastOrNull() ?: ""
        goToPairingTV(pinValue)
    }

    // Genre paths get the JSON suffix and open the generic page inside the home tab.
    private fun resolveGenreDeepLink(deeplink: String) {
        binding.menuTablayout.selectedItemId = R.id.menu_home
        geToGenreItem(deeplink.addJsonSuffix())
    }

    // Reached for any known path that no other branch of checkDeeplink matches.
    private fun resolveChannelDeepLink(deeplink: String) {
        binding.menuTablayout.selectedItemId = R.id.menu_channel
        goToChannelPage(deeplink.addJsonSuffix())
    }

    // The selection listener also runs its own podcast login check for the tab's menu path, and
    // then this call loads the deep link path.
    private fun resolveMyPodcastDeepLink(deeplink: String) {
        binding.menuTablayout.selectedItemId = R.id.menu_podcast
        goToPodcastFragment(deeplink)
    }

    // Loads the podcast tab only for a logged-in user, passing the path under URL; when the check
    // takes its second branch, the home tab is selected instead.
    private fun goToPodcastFragment(deeplink: String) {
        userViewModel.checkUserLogged(
            {
                val args = Bundle()
                args.putString(URL, deeplink)
                loadPage(R.id.menu_podcast, args)
            },
            {
                binding.menuTablayout.selectedItemId = R.id.menu_home
            }
        )
    }

    // Live paths only switch to the channel tab; the path itself is not used.
    private fun resolveDiretteDeepLink() {
        binding.menuTablayout.selectedItemId = R.id.menu_channel
    }

    // Program, audiobook and playlist paths all open the program page inside the home tab.
    private fun resolveProgramDeepLink(deeplink: String) {
        binding.menuTablayout.selectedItemId = R.id.menu_home
        goToProgramPage(deeplink.addJsonSuffix())
    }

    private fun resolveAudioDeepLink(deeplink: String) {
        binding.menuTablayout.selectedItemId = R.id.menu_home

        // The start second is read from the deep_link_params extra, split on '&'. Each part
        // containing the seconds key text is parsed after that key, and a later match replaces an
        // earlier one. A non-numeric value, no match, or no extra all give -1. For example, with
        // KEY as the resource text, "a=1&KEY90" gives 90.
        val startSecond = intent.getStringExtra("deep_link_params")?.split("&")?.let {
            var seconds = -1
            for (param in it) {
                if (param.contains(getString(R.string.query_params_seconds_share_link))) {
                    try {
                        seconds = param.substringAfter(getString(R.string.query_params_seconds_share_link)).toInt()
                    } catch (ex: Exception) {
                        seconds = -1
                    }
                }
            }
            seconds
        } ?: -1

        // A deep link carries only the audio path, so the parent ids are passed empty.
        onAudioItemClick(deeplink.addJsonSuffix(), "", "", startSecond)
    }

    // Shows the download banner with the average progress of all items. Progresses 40 and 80 give
    // (40+80)/2 = 60, and integer division truncates, so 33 and 34 give 33. The list must not be
    // empty.
    private fun showDownloadMessage(saveDownloads: List<RaiDownloadItem>) {
        var sumProgress = 0
        for (item in saveDownloads) {
            sumProgress += item.downloadProgress.toInt()
        }

        // Tapping the banner sets goToDowload before selecting the podcast tab, so the selection
        // listener opens the download page instead of the tab's own path.
        binding.downloadMessageConstraintlayout.root.setOnClickListener {
            catalogViewModel.goToDowload = true
            binding.menuTablayout.selectedItemId = R.id.menu_podcast
        }

        // check if at least one download is in progress
        val downloading = saveDownloads.any {
            it.state == RaiDownloadState.DOWNLOADING
        }
        // Any item still downloading shows the progress label with the item count. Otherwise, any
        // item just completed shows the completed label. Otherwise the paused label is shown, and
        // the progress drawable set earlier is kept.
        if (downloading) {
            binding.downloadMessageConstraintlayout.downloadProgress.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.seekbar_sticky_player, null)
            binding.downloadMessageConstraintlayout.messageTextview.text =
                getString(R.string.progress_download_label, saveDownloads.size)
        } else {
            // check if at least one download is completed
            val completed = saveDownloads.any {
                it.state == RaiDownloadState.JUST_COMPLETED
            }
            if (completed) {
                binding.downloadMessageConstraintlayout.messageTextview.text = getString(R.string.download_completed)
                binding.downloadMessageConstraintlayout.downloadProgress.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.download_completed_progress_bar, null)
            } else {
                binding.downloadMessageConstraintlayout.messageTextview.text = getString(R.string.pause_download_label)
            }
        }
        binding.downloadMessageConstraintlayout.downloadProgress.progress = sumProgress.div(saveDownloads.size)
        binding.downloadMessageConstraintlayout.root.visibility = View.VISIBLE
    }

    // Shows or hides the spinner and the loading layer together.
    private fun isLiteLoading(isLoading: Boolean) {
        binding.catalogProgressbar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.loadingLayerView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    // With the first value set to ask for Wi-Fi and a connection type other than WIFI, the warning
    // dialog is shown and the download is not started.
    private fun startDownload(item: Pair<Boolean, RaiDownloadItem>) {
        if (item.first && NetworkUtils.checkConnectionType(this) != "WIFI") {
            showSettingWarningWifiBottomDialog("DIALOG_DOWNLOAD")
        } else {
            catalogViewModel.startDownload(item.second)
        }
    }

    // With no network, the no-connection dialog is shown; otherwise the configured generic
    // communication error is shown.
    private fun onDownloadError() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showSettingWarningWifiBottomDialog("DIALOG_NO_CONNECTION")
        } else {
            this.buildMessage(RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: "")
        }
    }

    // Rebuilds the bottom bar from the menu items and installs its listeners. It ends with
    // checkDeeplink, because the deep link resolvers select tabs through these listeners.
    private fun setupMenu(menu: List<MenuItemUI>) {

        binding.menuTablayout.also {
            it.menu.clear()
            for (item in menu) {
                // Each tab's item id comes from its menuType. The listeners below map an id back
                // to its MenuItemUI the same way, and firstOrNull takes the first entry if two
                // types collide. loadPage acts only when the id is also a key in
                // graphMap.
                it.menu.add(
                    Menu.NONE, BottomMenuElementConstants.getMenuId(item.menuType), Menu.NONE, item.label
                )
            }

            // Selecting the tab that is already current returns without reloading. Any other tab
            // except podcast loads directly, with its menu path under URL. The podcast tab goes
            // through the login check in goToPodcastFragment and opens the download page once when
            // the download banner has set goToDowload.
            it.setOnItemSelectedListener { item ->
                if (catalogViewModel.currentIdSelected == item.itemId) {
                    return@setOnItemSelectedListener true
                } else if (item.itemId != R.id.menu_podcast) {
                    val args = Bundle()
                    args.putString(URL, menu.firstOrNull { BottomMenuElementConstants.getMenuId(it.menuType) == item.itemId }?.pathId ?: "")
                    loadPage(item.itemId, args)
                    return@setOnItemSelectedListener true
                }

                if (!catalogViewModel.goToDowload) {
                    goToPodcastFragment(menu.firstOrNull { BottomMenuElementConstants.getMenuId(it.menuType) == item.itemId }?.pathId ?: "")
                } else {
                    // The flag is cleared before use so that later podcast selections open the
                    // tab's normal path.
                    catalogViewModel.goToDowload = false
                    goToPodcastFragment(DOWNLOAD)
                }
                true
            }

            it.setOnItemReselectedListener { item ->
                val currentNavDestination = findNavHostController()?.currentDestination
                // At a tab's start destination a reselect does nothing. Deeper in the tab, or with no tab
                // loaded yet (the first selection), the tab's host is rebuilt on its root page.
                if (startDestinationList.contains(currentNavDestination?.id)) return@setOnItemReselectedListener
                val args = Bundle()
                args.putString(URL, menu.firstOrNull { BottomMenuElementConstants.getMenuId(it.menuType) == item.itemId }?.pathId ?: "")
                // goToStartDestination rebuilds the host, so the tab's back stack is discarded.
                goToStartDestination(item.itemId, args)
            }

            // Must run after the items are added, since it replaces their views by index.
            fixBottomNavigation()

            // Deep links are handled only here, after the menu has loaded, because resolving one
            // needs the tabs.
            checkDeeplink(intent.getStringExtra("deep_link"))
        }
    }

    // With the GO_TO_SETTING extra present, the Other tab is selected first so the settings page
    // opens in its graph. The extra is then removed so it is handled only once.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Check if "GO_TO_SETTING" extra is present in the intent
        intent?.let {
            if (it.hasExtra(EXTRA_GO_TO_SETTING)) {
                binding.menuTablayout.setSelectedItemId(R.id.menu_other)
                it.removeExtra(EXTRA_GO_TO_SETTING)
                goToSettings()
            }
        }
    }

    // replaces each bottom navigation item with a custom view showing the remote icon and the label
    private fun fixBottomNavigation() {
        // Assumes the bar's first child is its menu view and that child i shows menu item i. Icon
        // i is read from getCurrentMenu() at the same index, so the two lists must share one
        // order.
        val navigation = binding.menuTablayout.getChildAt(0) as BottomNavigationMenuView

        for (i in 0 until binding.menuTablayout.menu.size()) {
            val item = binding.menuTablayout.menu.getItem(i)
            val itemView = navigation.getChildAt(i) as BottomNavigationItemView
            val view = layoutInflater.inflate(R.layout.item_bottom_navigation_bar, navigation, false)

            // The custom view's selected state is set by hand to match currentIdSelected, and the
            // bar is pointed at that tab through the listeners installed in setupMenu.
            if (item.itemId == catalogViewModel.currentIdSelected) {
                view.isSelected = true
                binding.menuTablayout.selectedItemId = catalogViewModel.currentIdSelected
            } else {
                view.isSelected = false
            }

            val icon = view.findViewById<AppCompatImageView>(R.id.icon)
            // A missing menu or image gives loadLogo an empty URL.
            val menuIconUrl = catalogViewModel.getCurrentMenu()?.get(i)?.image?.relativizeUrl((RaiPlaySoundConfiguration.config as? CommonConfiguration)) ?: ""
            icon.loadLogo(menuIconUrl)
            val labelTextView = view.findViewById<AppCompatTextView>(R.id.title)
            labelTextView.text = item.title
            // The stock item content is removed so only the inflated view is shown.
            itemView.removeAllViews()
            itemView.addView(view)
        }
    }

    // Works like loadPage but forces a fresh host, dropping the tab's back stack.
    private fun goToStartDestination(tabId: Int, args: Bundle) {
        loadPage(tabId, args, true)
    }

    // Swaps the visible tab. It detaches the current host, found by the tag of currentIdSelected,
    // then gets or builds the new host, records the new tab and attaches it.
    private fun loadPage(tabId: Int, args: Bundle, clearFragment: Boolean = false) {

        graphMap[tabId]?.let { graphId ->
            val fragmentManager = supportFragmentManager
            // The detach must come before currentIdSelected changes, because that id is what names
            // the outgoing host.
            detachNavHostFragment(
                fragmentManager, supportFragmentManager.findFragmentByTag(catalogViewModel.currentIdSelected.toString()) as? NavHostFragment
            )
            val navHostFragment = obtainNavHostFragment(supportFragmentManager, tabId, graphId, args, clearFragment)
            catalogViewModel.currentIdSelected = tabId
            // Any tab except home is pushed onto menuStack when it is not already there;
            // onBackPressed walks this stack.
            if (catalogViewModel.currentIdSelected != R.id.menu_home && !catalogViewModel.menuStack.contains(catalogViewModel.currentIdSelected))
                catalogViewModel.menuStack.add(catalogViewModel.currentIdSelected)
            attachNavHostFragment(supportFragmentManager, navHostFragment)
        }
    }

    // Each host is tagged with its tab id as a string.
    private fun obtainNavHostFragment(
        fragmentManager: FragmentManager, fragmentTag: Int, navGraphId: Int, args: Bundle, clearFragment: Boolean
    ): NavHostFragment {

        // Without clearFragment, an existing host is reused with its back stack, and the new args
        // are ignored.
        if (!clearFragment) {
            val existingFragment = fragmentManager.findFragmentByTag(fragmentTag.toString()) as NavHostFragment?
            existingFragment?.let { return it }
        }

        // With clearFragment, or when no host exists, any old host is removed and a new one is
        // built from the graph and args.
        fragmentManager.findFragmentByTag(fragmentTag.toString())?.let {
            fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        // commitNow makes the fragment findable by its tag as soon as this method returns.
        val navHostFragment = NavHostFragment.create(navGraphId, args)
        supportFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment, navHostFragment, fragmentTag.toString()).commitNowAllowingStateLoss()
        return navHostFragment
    }

    // Attaches the host and marks it as the primary navigation fragment, synchronously, so callers
    // can navigate right afterwards.
    private fun attachNavHostFragment(
        fragmentManager: FragmentManager, navHostFragment: NavHostFragment
    ) {
        fragmentManager.beginTransaction()
            .attach(navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitNowAllowingStateLoss()
    }

    // A null host, as when the current tab has none yet, is skipped.
    private fun detachNavHostFragment(
        fragmentManager: FragmentManager, navHostFragment: NavHostFragment?
    ) {
        navHostFragment?.let {
            fragmentManager.beginTransaction().detach(it).commitNowAllowingStateLoss()
        }
    }

    // Hides the spinner, shows the error dialog that fits the connection state and logs the error
    // message.
    private fun onMenuError(error: Throwable) {
        binding.catalogProgressbar.visibility = View.GONE
        gotoErrorFragment()
        AppLogger.e("Catalog activity ERROR: ${error.message}")
    }

    // Offline, the network error dialog sends both retry and its navigation button back to this
    // activity. Online, a generic dialog that cannot be cancelled offers only retry, which reloads
    // the menu.
    private fun gotoErrorFragment() {
        if(!NetworkUtils.isNetworkAvailable(this)) {
            NavigationHelper.showFragmentDialog(
                supportFragmentManager,
                NetworkErrorDialogFragment.newInstance(
                    RaiPlaySoundConfiguration.config?.messages?.get("connectionErrorMessage")
                        ?: resources.getString(R.string.network_error_message),
                    RaiPlaySoundConfiguration.config?.messages?.get("retryButton")
                        ?: resources.getString(R.string.retry),
                    RaiPlaySoundConfiguration.config?.messages?.get("goToDownloadButton")
                        ?: resources.getString(R.string.go_to_download),
                ).apply {
                    setRetryListener(this@CatalogActivity)
                    setNavigationListener(this@CatalogActivity)
                }, "ErrorDialogFragment"
            )
        } else {
            NavigationHelper.showFragmentDialog(
                supportFragmentManager,
                GenericErrorDialogFragment
                    .newInstance(
                        resources.getString(R.string.tentative_error_message),
                        RaiPlaySoundConfiguration.config?.messages?.get("retryButton")
                            ?: resources.getString(R.string.retry),
                        ""
                    ).apply {
                        setRetryListener(this@CatalogActivity)
                        isCancelable = false
                    }, "GenericErrorDialogFragment"
            )
        }
    }

    // Routes a sidekick by its subtype. Live opens the live player for the channel found by path,
    // and audio starts on-demand playback with the sidekick's track info. Program, playlist and
    // audiobook subtypes open the program page, and any other subtype is only logged.
    private fun checkSubtypeSidekick(sidekickItemUI: SidekickItemUI) {
        when (sidekickItemUI.subType) {
            "RaiPlaySound Diretta Item" -> openPlayerLiveWithPathId(sidekickItemUI.pathId)
            "RaiPlaySound Audio Item" -> goToPlayerAOD(
                sidekickItemUI.uniqueName,
                sidekickItemUI.pathId,
                sidekickItemUI.title,
                "",
                "",
                "",
                "",
                "",
                null,
                sidekickItemUI.trackInfo,
                true
            )
            "RaiPlaySound Programma Item" -> goToProgramPage(sidekickItemUI.pathId)
            "RaiPlaySound Playlist Item" -> goToProgramPage(sidekickItemUI.pathId)
            "RaiPlaySound Audiolibro Item" -> goToProgramPage(sidekickItemUI.pathId)
            else -> AppLogger.d("click on ${sidekickItemUI.subType}")
        }
    }

    private fun onMenuSuccess(listMenu: List<MenuItemUI>) {
        binding.catalogProgressbar.visibility = View.GONE
        setupMenu(listMenu)
    }

    // Pairs with registerLifecycle in onCreateActivity.
    override fun onDestroy() {
        super.onDestroy()
        lifecycleCatalogObserver.unregister(lifecycle)
    }

    //region Cmp Methods

    private fun checkCMP(url: String) {
        // Shows the CMP view and sends a shown event only when no fragment tagged
        // CmpWebViewFragment exists. The view gets the configured timeout, 0 when missing, and the
        // value from loadAAID(). The Other menu also calls this, passing an item's path as the
        // URL.
        val sharedPreference: CommonSharedPreference = get()
        if (supportFragmentManager.findFragmentByTag("CmpWebViewFragment") == null) {
            CmpWebViewFragment.newInstance(
                url, RaiPlaySoundConfiguration.config?.cmp?.timeoutWebView?.toLong() ?: 0, sharedPreference.loadAAID()
            ).showLazy(supportFragmentManager, "CmpWebViewFragment")
            eventManager.send(
                ActionEventAnalytics(
                    "https://www.sound-catalog.example/index.html",
                    "",
                    ElementType.CMP_SHOWN,
                    "",
                    0,
                    "",
                    AppType.MOBILE,
                    null,
                    null,
                    "",
                    ""
                )
            )
        }
    }


    // Called when the CMP view closes. Services start first, then a closed event carries the
    // consent string, and only then may the notification prompt appear.
    override fun destroyFragment() {
        checkServices()
        eventManager.send(
            ActionEventAnalytics(
                "https://www.sound-catalog.example/index.html",
                "",
                ElementType.CMP_CLOSED,
                "",
                0,
                "",
                AppType.MOBILE,
                null,
                null,
                "",
                servicesViewModel.getConsentGrantedString()
            )
        )
        requestNotificationRuntimePermission()
    }

    // An error in the CMP view still starts the services and may ask for notifications, but sends
    // no closed event.
    override fun onError(errorType: CmpWebViewFragment.ErrorType) {
        checkServices()
        requestNotificationRuntimePermission()
    }

    //endregion

    private fun requestNotificationRuntimePermission() {
        // Asks at most once, and only on Android 13 and later, when the stored flag shows it was
        // never asked and the permission is not granted. The flag is saved before the request, so
        // a denial does not bring this prompt back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !servicesViewModel.isNotificationRuntimePermissionAsked() &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            servicesViewModel.saveNotificationRuntimePermissionAsked()
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                100
            )
        }
    }

    // Used when a fragment asks again. With the permission denied, a true rationale leads to an
    // explanation followed by a new request. A false rationale sends the user to the notification
    // settings instead.
    private fun requestRuntimePermissionNotificationSecondTime() {
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) { //Deny second time
                showNotificationInformationAlertDialog()
            } else { // Don't ask again
                showGoNotificationSettingAlertDialog()
            }
        }
    }

    // Confirming requests the permission again; cancelling only closes the dialog.
    private fun showNotificationInformationAlertDialog() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this).setTitle(
            resources.getString(R.string.active_notification)
        ).setMessage(resources.getString(R.string.notification_usage)).setCancelable(false).setPositiveButton(
            resources.getString(R.string.understand)
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                100
            )
        }.setNegativeButton(
            resources.getString(R.string.cancel)
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        alertDialogBuilder.show()
    }

    private fun showGoNotificationSettingAlertDialog() {
        val alertDialogBuilder =
            AlertDialog.Builder(this).setTitle(resources.getString(R.string.feature_not_available))
                .setMessage(resources.getString(R.string.feature_not_available_message)).setCancelable(false)
                .setPositiveButton(
                    resources.getString(R.string.settings)
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Opens the notification settings for the channel id given here, with the
                    // application id resolved from Koin by name.
                    GenericNotificationUtils.openNotificationSettings(
                        this, "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID", get(named("APPLICATION_ID"))
                    )
                }.setNegativeButton(
                    resources.getString(R.string.cancel)
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
        alertDialogBuilder.show()
    }

    // Offered when exact alarms are not allowed; confirming opens the exact-alarm settings screen
    // for this package.
    private fun showGoAlarmAndClockPermissionSettingAlertDialog() {
        val alertDialogBuilder =
            AlertDialog.Builder(this).setTitle(resources.getString(R.string.feature_not_available))
                .setMessage(resources.getString(R.string.alarm_clock_not_available_message)).setCancelable(false)
                .setPositiveButton(
                    resources.getString(R.string.settings)
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Failing to start the settings screen, for example when no activity handles
                    // the action, is only logged.
                    try {
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        intent.data = Uri.parse("package:$packageName")
                        startActivity(intent)
                    } catch (ex: Exception) {
                        AppLogger.e("showGoAlarmAndClockPermissionSettingAlertDialog error: ${ex.message}")
                    }
                }.setNegativeButton(
                    resources.getString(R.string.cancel)
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
        alertDialogBuilder.show()
    }

    // Starts the services that follow the CMP step. It is called from destroyFragment and onError,
    // and also runs the user-update check.
    private fun checkServices() {

        servicesViewModel.initCmpManager(this)
        servicesViewModel.checkAnalyticsService(this)
        servicesViewModel.checkCrashService()
        servicesViewModel.checkMessagingService(this)
        servicesViewModel.checkNielsen(resources.getString(R.string.app_name))
        servicesViewModel.checkExaudi(resources.getBoolean(R.bool.isTablet))
        raiCustomDialogViewModel.checkUserUpdate()
    }

    // The dialog appears only when canShowPowerModeDialog() returns false; the checkbox result
    // comes back through saveUserChoice.
    private fun checkPowerModeDialog() {
        if (!catalogViewModel.canShowPowerModeDialog()) {
            AlertAndCheckboxDialogFragment.showDialog(
                supportFragmentManager,
                PowerManagerUtils.checkPowerSafeModeLimitation(this),
                RaiPlaySoundConfiguration.config?.messages?.get("powerSafeModeMessage") ?: "",
                "",
                "",
                R.drawable.power_mode_bkg,
                this
            )
        }
    }

    // Looks up channel info by path and does nothing when none is found. Otherwise the main
    // channel's name serves as both channel and title, and a missing main channel gives empty
    // values.
    private fun openPlayerLiveWithPathId(pathId: String) {
        val item = catalogViewModel.getChannelInfo(pathId)
        item?.let {
            goToPlayerLive(
                it.mainChannel?.name ?: "",
                it.mainChannel?.name ?: "",
                "",
                null,
                ""
            )
        }
    }

    // CURRENT_TAB is the saved-state key for the tab. DOWNLOAD is the URL value that opens the
    // podcast tab on its download page, and URL is the argument key for a tab's path.
    companion object {
        private const val CURRENT_TAB = "current_tab"
        const val DOWNLOAD = "download"
        const val EXTRA_GO_TO_SETTING = "GO_TO_SETTING"

        // to navigate
        const val URL = "URL"
    }

    // #################### Player ######################

    override fun goToPlayerLive(channelName: String, title: String, image: String, contextDfp: Dfp?, timeInterval: String) {
        // forceUpdate is true when the requested interval differs from the current item's, or when
        // neither content nor an ad is playing. With no current item, the comparison with null is
        // also true. The same interval while playing gives false, so the stream continues.
        val presentation = mediaPlaybackViewModel.getMediaItemPresentation()
        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
            mediaItemId = channelName,
            mediaItemTitle = title,
            parentName = channelName,
            mediaItemImage = image,
            contextDfp = contextDfp,
            timeInterval = timeInterval,
            trackInfo = null,
            forceUpdate = timeInterval != presentation?.timeInterval ||
                    (mediaPlaybackViewModel.isPlaying().not() && mediaPlaybackViewModel.checkIsAdvPlaying().not())
        )
    }

    // On-demand playback passes oldLoad through without setting forceUpdate; parentName also
    // serves as the subtitle.
    override fun goToPlayerAOD(
        mediaItemId: String,
        mediaPathId: String,
        mediaItemTitle: String,
        mediaItemImage: String,
        parentId: String,
        parentPathId: String,
        parentName: String,
        parentType: String,
        contextDfp: Dfp?,
        trackInfo: TrackInfo?,
        oldLoad: Boolean
    ) {
        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            mediaItemId = mediaItemId,
            mediaItemTitle = mediaItemTitle,
            mediaItemSubtitle = parentName,
            mediaItemImage = mediaItemImage,
            mediaItemPathId = mediaPathId,
            parentId = parentId,
            parentPathId = parentPathId,
            parentName = parentName,
            parentType = parentType,
            contextDfp = contextDfp,
            trackInfo = trackInfo,
            oldLoad = oldLoad
        )
    }

    // Schedule entries always force a reload and carry the day; no title is passed.
    override fun goToPlayerAODFromPalinsesto(
        mediaItemId: String,
        mediaPathId: String,
        mediaItemImage: String,
        parentId: String,
        parentPathId: String,
        parentName: String,
        parentType: String,
        contextDfp: Dfp?,
        day: String
    ) {
        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG",
            mediaItemId = mediaItemId,
            mediaItemSubtitle = parentName,
            mediaItemImage = mediaItemImage,
            mediaItemPathId = mediaPathId,
            parentId = parentId,
            parentPathId = parentPathId,
            parentName = parentName,
            parentType = parentType,
            contextDfp = contextDfp,
            day = day,
            trackInfo = null,
            forceUpdate = true
        )
    }

    // Playlist playback uses the playlist path as the parent path and the subtitle as the parent
    // name.
    override fun goToPlayerAODPersonalPlaylist(
        mediaItemId: String,
        mediaItemTitle: String,
        mediaItemSubtitle: String,
        mediaItemImage: String,
        playlistPathId: String
    ) {
        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG",
            mediaItemId = mediaItemId,
            mediaItemTitle = mediaItemTitle,
            parentName = mediaItemSubtitle,
            mediaItemImage = mediaItemImage,
            parentPathId = playlistPathId,
            trackInfo = null
        )
    }

    // Login and registration both hand the access observer to the navigation and use the
    // slide-down transition.
    override fun goToLogin() {
        catalogNavigation.gotoLogin(getAccessObserver())
        overridePendingTransition(R.anim.slide_in_down, R.anim.activity_stay)
    }

    override fun goToRegistration() {
        catalogNavigation.gotoRegistration(getAccessObserver())
        overridePendingTransition(R.anim.slide_in_down, R.anim.activity_stay)
    }

    // Callers pass DIALOG_STREAMING, DIALOG_DOWNLOAD or DIALOG_NO_CONNECTION to match the case
    // that raised the warning; this activity is the dialog's listener.
    private fun showSettingWarningWifiBottomDialog(place : String) = SettingWarningWifiBottomDialog.showDialog(
        supportFragmentManager, SettingWarningWifiBottomDialog.createArguments(place), this
    )


    //######################### Podcast ############################

    private fun goToProgramPage(pathId: String) {
        // Navigates within whichever tab host currently fills the container, so the program page
        // opens in the current tab's graph.
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.programItemFragment, ProgramItemFragmentArgs(pathId).toBundle())
    }

    // All podcast lists share one selection slot, and the fragment name saved with it lets each
    // is...Selected check tell whose state it holds.
    override fun savePlaylistViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) = savePodcastCurrentViewState(selectMode, selectedItemsArray, fragmentName)

    override fun getPlaylistSelectedMode(): Boolean =
        getCurrentPodcastSelectedMode()

    override fun getPlaylistSelectedItemsArray(): SparseBooleanArray? =
        getCurrentPodcastSelectedItems()

    // True only when the playlist fragment was the last to save the shared state.
    override fun isPlaylistFragmentSelected(): Boolean =
        isPodcastSelectedFragment("PodcastPlaylistFragment")

    // A reset clears the select mode and the items, and empties the owner name, so no list claims
    // the state afterwards.
    override fun resetPlaylistViewState() = savePodcastCurrentViewState(false, null, "")

    override fun pausePlayer() {
        mediaPlaybackViewModel.pauseMedia()
    }

    override fun onItemHistoryMyPodcastClick(parentPathId: String) {
        goToProgramPage(pathId = parentPathId)
    }

    // History uses the scroll position shared by all podcast lists.
    override fun saveHistoryScrollPos(pos: Int) = savePodcastScrollPos(pos)

    override fun getHistoryScrollPos(): Int = getPodcastScrollPos()

    override fun saveHistoryViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) = savePodcastCurrentViewState(selectMode, selectedItemsArray, fragmentName)

    override fun getHistorySelectedMode(): Boolean =
        getCurrentPodcastSelectedMode()

    override fun getHistorySelectedItemsArray(): SparseBooleanArray? =
        getCurrentPodcastSelectedItems()

    override fun isHistoryFragmentSelected(): Boolean =
        isPodcastSelectedFragment("PodcastHistoryFragment")

    override fun resetHistoryViewState() = savePodcastCurrentViewState(false, null, "")

    //######################## Home FRAGMENT #############################

    override fun onItemClick(abstractItem: AbstractItemUI, rowInfo: RowInfo) {
        // Routes a catalog click by item type, then records a click event with the row's type,
        // title and position for every type, including those that are only logged.
        when (abstractItem.type) {
            "RaiPlaySound Lancio Item" -> checkSubtypeSidekick(abstractItem as SidekickItemUI)
            "PLAYLIST", "PROGRAMMA", "RaiPlaySound Playlist Item", "RaiPlaySound Programma Item" -> {
                goToProgramPage(abstractItem.pathId)
            }
            "RaiPlaySound Audio Item" -> {
                // Items of this type may be full audio items or sidekicks; any other class with
                // this type gets only the tracking below.
                if (abstractItem is AudioItemUI) {
                    goToPlayerAOD(
                        mediaItemId = abstractItem.uniqueName,
                        mediaPathId = abstractItem.pathId,
                        mediaItemTitle = abstractItem.topTitle,
                        mediaItemImage = abstractItem.image,
                        parentId = abstractItem.programId,
                        parentPathId = abstractItem.programPathId,
                        parentName = abstractItem.programName,
                        parentType = "RaiPlaySound Programma Item",
                        contextDfp = null,
                        trackInfo = abstractItem.trackInfo,
                        oldLoad = true
                    )
                } else if (abstractItem is SidekickItemUI) {
                    goToPlayerAOD(
                        mediaItemId = abstractItem.uniqueName,
                        mediaPathId = abstractItem.pathId,
                        mediaItemTitle = abstractItem.title,
                        mediaItemImage = "",
                        parentId = "",
                        parentPathId = "",
                        parentName = "",
                        parentType = "RaiPlaySound Programma Item",
                        contextDfp = null,
                        trackInfo = null,
                        oldLoad = true
                    )
                }
            }
            "RaiPlaySound Diretta Item" -> {
                // Items of this type must be LiveItemUI for this cast to succeed.
                val diretta = abstractItem as LiveItemUI
                goToPlayerLive(
                    channelName = diretta.channelName,
                    title = diretta.title,
                    image = diretta.image,
                    contextDfp = diretta.dfp,
                    timeInterval = ""
                )
            }
            "RaiPlaySound Genere Item" -> geToGenreItem(abstractItem.pathId)
            "AUDIOLIBRO" -> {
                goToProgramPage(abstractItem.pathId)
            }
            "RaiPlaySound Audiolibro Item" -> {
                goToProgramPage(abstractItem.pathId)
            }
            else -> AppLogger.d("click on ${abstractItem.type}")
        }
        // Sidekicks are tracked by their subtype, all other items by their type.
        trackViewModel.trackClickAction(
            appType = AppType.MOBILE,
            elementType = TypeConstants.convertBlockTypeInElementType(rowInfo.type),
            weblink = abstractItem.weblink,
            subType = if (abstractItem is SidekickItemUI) abstractItem.subType else abstractItem.type,
            title = rowInfo.title,
            position = rowInfo.position
        )
    }

    // Only audio items react: they open their detail page with -1 as autoplay progress, the same
    // value used when a deep link gives no start second. Such items must be AudioItemUI.
    override fun secondaryItemClick(abstractItem: AbstractItemUI) {
        when (abstractItem.type) {
            "RaiPlaySound Audio Item" -> {
                val audioItem = abstractItem as AudioItemUI
                onAudioItemClick(
                    pathId = audioItem.pathId,
                    parentId = audioItem.programId,
                    parentPathId = audioItem.programPathId,
                    autoplayProgress = -1
                )
            }
        }
    }

    // The id is not used; navigation depends on the path alone.
    override fun gotoAllEpisodes(id: String, pathId: String) {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.programItemFragment, ProgramItemFragmentArgs(pathId).toBundle())
    }

    private fun geToGenreItem(pathId: String) {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.genericPageFragment, GenericPageFragmentArgs(pathId).toBundle())
    }

    // Show-more links go through checkDeeplink, so only known paths act, and a resolved link also
    // removes the intent's deep_link extra.
    override fun onShowMoreClick(showMoreItem: ShowMoreItemUI) {
        checkDeeplink(showMoreItem.webLink)
    }

    // Only a logged-in user gets the playlist dialog; the other branch does nothing.
    override fun addplaylistFromSidekick(sidekickItemUI: SidekickItemUI) {
        userViewModel.checkUserLogged(
            {
                sidekickAddPlaylistPerform(sidekickItemUI)
            },
            {}
        )
    }

    private fun sidekickAddPlaylistPerform(sidekickItemUI: SidekickItemUI) {
        val dialogFragment = PlaylistBottomDialog.newInstance(
            sidekickItemUI.uniqueName,
            sidekickItemUI.pathId
        )
        dialogFragment.showLazy(supportFragmentManager, "PlaylistBottomDialog")
    }

    // Only a logged-in user can change the follow state; the position is passed on for the item at
    // that position.
    override fun addFollowFromSidekick(sidekickItemUI: SidekickItemUI, position: Int) {
        userViewModel.checkUserLogged(
            {
                followSidekickViewModel.followChangeState(sidekickItemUI, position)
            },
            {}
        )
    }

    // The tokens travel as navigation arguments under AUTH_TOKEN and REFRESH_TOKEN.
    override fun goToAccountManager(authToken: String, refreshToken: String) {
        val args = Bundle()
        args.putString("AUTH_TOKEN", authToken)
        args.putString("REFRESH_TOKEN", refreshToken)
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.accountManagerFragment, args)
    }

    override fun goToSettings() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.settingsFragment)
    }

    override fun goToNotification() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.notificationFragment)
    }

    override fun goToExternalSettings() {
        NavigationHelper.goToExternalSettings(this)
    }

    // cmp items reopen the CMP view with their path as its URL, and web items open their path
    // through the deep link navigator. Any other subtype is ignored.
    override fun goToOtherMemuItems(data: ElementsItemUI) {
        when (data.subType) {
            "cmp" -> checkCMP(data.pathId)
            "web" -> startActivity(deepLinkNavigation.goToWebPage(data.pathId))
        }
    }

    override fun goToCurrentStreaming() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.currentStreamingFragment)
    }

    override fun goToChannelPage(url: String) {
        val args = Bundle()
        args.putString("url", url)
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.channelPageFragment, args)
    }

    // Navigates to the graph's start destination with the arguments of the first back stack entry,
    // then selects the home tab.
    override fun backToHomePage() {
        val navigate = findNavController(R.id.nav_host_fragment)
        navigate.navigate(
            navigate.graph.startDestination,
            navigate.backStack.first().arguments ?: Bundle()
        )
        binding.menuTablayout.selectedItemId =
            R.id.menu_home
    }

    // Closing the dialog is handled as a back press, using the tab logic below.
    override fun closeDialog() {
        onBackPressed()
    }

    override fun goToOfflineDownload() {
        startActivity(
            catalogNavigation.goToOfflineFromCatalog(this)
        )
    }

    override fun back() {
        onBackPressed()
    }

    // Back first pops within the current tab when its host's child back stack is not empty. At a
    // tab's root it walks menuStack, and with an empty stack the default back runs. When the
    // current page is the channel page, the selected day is also cleared.
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val childFragmentManager = navHostFragment?.childFragmentManager
        val backStack = childFragmentManager?.backStackEntryCount ?: 0
        val navControllerNavHostFragment = findNavController(R.id.nav_host_fragment)
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
        if (currentFragment is ChannelPageFragment && catalogViewModel.currentDaySelected != null) {
            saveCurrentDaySelected(null)
        }
        if (backStack > 0) {
            navControllerNavHostFragment.navigateUp()
        } else {
            if (catalogViewModel.menuStack.size >= 1) {
                navigateMenuStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    // The current tab, unless it is home, leaves the stack, or the last entry does when the
    // current tab is missing from it. Then the new last entry is selected, or home if the stack is
    // empty. For example, [channel, search] on search becomes [channel] and selects channel; the
    // next back empties it and selects home. Back on home with tabs still stacked selects the last
    // of them without removing it.
    private fun navigateMenuStack() {
        if (catalogViewModel.currentIdSelected != R.id.menu_home) {
            if (!catalogViewModel.menuStack.contains(catalogViewModel.currentIdSelected)) {
                catalogViewModel.menuStack.removeLast()
            } else {
                catalogViewModel.menuStack.remove(catalogViewModel.currentIdSelected)
            }
        }
        binding.menuTablayout.selectedItemId = if (catalogViewModel.menuStack.size == 0)
            R.id.menu_home else
            catalogViewModel.menuStack.last()
    }

    // Retry from the error dialogs reloads the menu, which rebuilds the tabs on success.
    override fun retry() {
        catalogViewModel.getMenu(apiHelper.getMenuUrl())
    }

    override fun goToCameraOrGallery(fileChooserObserver: FileChooserObserver, file: File) {
        fileChooserObserver.launch(Pair(file, resources.getString(R.string.accountfragment_chooser)))
    }

    // Requires login. Audio info is fetched with an image size string built from half the screen
    // width, for example 540 on a 1080-pixel-wide screen, and the result arrives in
    // observeAudioLiveData.
    override fun startDownload(item: AudioItemUI) {
        userViewModel.checkUserLogged(
            {
                val size = getString(R.string.img_resolution_horizontal, resources.displayMetrics.widthPixels / 2)
                catalogViewModel.getAudioInfo(item.pathId, size)
            },
            {}
        )
    }

    override fun goToDownload(podcastName: String, programPatId: String) {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(
            R.id.downloadItemPageFragment,
            AudioDownloadPageFragmentArgs(programPatId, podcastName).toBundle()
        )
    }

    // A schedule entry opens its program only when it has a program path and az is true.
    override fun onClickPalinsestoProgram(item: AbstractEventUI) {
        if (item.programPathId.isNotBlank() && item.az) {
            goToProgramPage(item.programPathId)
        }
    }

    override fun addPlaylist(uniqueName: String?, pathId: String) {
        userViewModel.checkUserLogged(
            {
                addPlaylistPerform(uniqueName, pathId)
            },
            {}
        )
    }

    private fun addPlaylistPerform(uniqueName: String?, pathId: String) {
        val dialogFragment = PlaylistBottomDialog.newInstance(
            uniqueName,
            pathId
        )
        dialogFragment.showLazy(supportFragmentManager, "PlaylistBottomDialog")
    }

    override fun onPlaylistClick(item: PlaylistItemUI) {
        goToProgramPage(item.pathId)
    }

    override fun loadMoreClick(
        isLinearLayoutManager: Boolean,
        programName: String,
        pathId: String,
        programId: String,
        programPatId: String
    ) {
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.loadMoreAudioListFragment,
            LoadMoreAudioListFragmentArgs(isLinearLayoutManager, programName, pathId, programId, programPatId).toBundle()
        )
    }

    // autoplayProgress is forwarded to the audio page; within this class, callers pass -1 or the
    // start second from a deep link.
    override fun onAudioItemClick(pathId: String, parentId: String, parentPathId: String, autoplayProgress:Int) {
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.audioItemFragment,
            AudioItemFragmentArgs(pathId, parentId, parentPathId,autoplayProgress).toBundle()
        )
    }

    //########################### Other Fragment #############################

    override fun goToOtherOptions(item: AudioItemUI, fragmentManager: FragmentManager) {
        // The dialog is shown in the fragment manager given by the caller. The path is made
        // relative to the configuration, and a non-empty program path sets liveHasProgram.
        PlayerOptionsBottomDialog().showDialog(
            fragmentManager,
            PlayerOptionsBottomDialog.buildAudioSingleBundle(
                itemUniqueName = item.uniqueName,
                itemPathId = item.pathId.buildRelativeLink(RaiPlaySoundConfiguration.config as? CommonConfiguration),
                itemTitle = item.title,
                programId = item.programId,
                programPathId = item.programPathId,
                liveHasProgram = item.programPathId.isNotEmpty(),
            )
        )
    }

    override fun gotoProgramPage(programPathId: String) {
        goToProgramPage(programPathId)
    }

    // Passes both actions to the login check, the same check that guards the other login-gated
    // calls here.
    override fun follow(op: () -> Unit, cancel: () -> Unit) {
        userViewModel.checkUserLogged(op, cancel)
    }

    override fun share(link: String) {
        shareDialogDelegate.openShareDialog(link)
    }

    override fun remember(item: FutureEventUI) {
        setRememberMe(item)
    }

    override fun gotoAlarmClock() {
        findNavController(R.id.nav_host_fragment).navigate(R.id.alarmClockFragment)
    }

    //########################### MyPodcastFragment ##########################

    override fun onPodcastPlaylistClick(playlist: PlaylistUI) {
        val bundle = PlaylistItemPageFragmentArgs(playlist.uname, playlist.name).toBundle()
        findNavController(R.id.nav_host_fragment).navigate(R.id.playlistItemPageFragment, bundle)
    }

    // Resets the shared scroll position and selection slot for every podcast list at once.
    override fun resetPodcastFragmentViewState() {
        savePodcastScrollPos(0)
        savePodcastCurrentViewState(false, null, "")
    }

    // When podcast info is missing, the program fields are passed empty.
    override fun goToBookmarksList(contentItem: ContentItem) {
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.bookmarksListFragment,
            BookmarksListFragmentArgs(
                contentItem.uniqueName,
                contentItem.title,
                contentItem.podcastInfo?.uniqueName ?: "",
                contentItem.podcastInfo?.pathId ?: "",
                contentItem.podcastInfo?.title ?: "",
                contentItem.image
            ).toBundle()
        )
    }

    override fun onPodcastItemClick(uniqueName: String, pathId: String) {
        goToProgramPage(pathId)
    }

    override fun saveBookmarksViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) = savePodcastCurrentViewState(selectMode, selectedItemsArray, fragmentName)

    override fun getBookmarksSelectedMode(): Boolean =
        getCurrentPodcastSelectedMode()

    override fun getBookmarksSelectedItemsArray(): SparseBooleanArray? =
        getCurrentPodcastSelectedItems()

    override fun isBookmarksFragmentSelected(): Boolean =
        isPodcastSelectedFragment("PodcastBookmarksFragment")

    override fun resetBookmarksViewState() = savePodcastCurrentViewState(false, null, "")

    override fun saveFollowViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) = savePodcastCurrentViewState(selectMode, selectedItemsArray, fragmentName)

    override fun getFollowSelectedMode(): Boolean =
        getCurrentPodcastSelectedMode()

    override fun getFollowSelectedItemsArray(): SparseBooleanArray? =
        getCurrentPodcastSelectedItems()

    override fun isFollowFragmentSelected(): Boolean =
        isPodcastSelectedFragment("PodcastFollowerFragment")

    override fun resetFollowViewState() = savePodcastCurrentViewState(false, null, "")


    override fun askNotificationPermission() {
        requestRuntimePermissionNotificationSecondTime()
    }

    // Starts on-demand playback at the given position and always forces a reload.
    override fun goToPlayer(
        pathId: String,
        uname: String,
        mediaItemTitle: String,
        mediaItemSubtitle: String,
        mediaItemImage: String,
        programId: String,
        programPathId: String,
        position: Int
    ) {
        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            mediaItemId = uname,
            mediaItemTitle = mediaItemTitle,
            parentName = mediaItemSubtitle,
            mediaItemImage = mediaItemImage,
            mediaItemPathId = pathId,
            parentId = programId,
            parentPathId = programPathId,
            positionToStart = position,
            trackInfo = null,
            forceUpdate = true
        )

    }

    // Sends the play command first, then opens the full player once the new item is reported as
    // playing.
    override fun goToExtendedPlayer(
        mediaItemId: String,
        mediaPathId: String,
        mediaItemTitle: String,
        mediaItemImage: String,
        parentId: String,
        parentPathId: String,
        parentName: String,
        parentType: String,
        contextDfp: Dfp?,
        trackInfo: TrackInfo?,
        progress: Int ) {

        catalogViewModel.openPlayer(
            playerType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            mediaItemId = mediaItemId,
            mediaItemTitle = mediaItemTitle,
            mediaItemSubtitle = parentName,
            mediaItemImage = mediaItemImage,
            mediaItemPathId = mediaPathId,
            parentId = parentId,
            parentPathId = parentPathId,
            parentName = parentName,
            parentType = parentType,
            contextDfp = contextDfp,
            trackInfo = trackInfo,
            positionToStart = progress,
            forceUpdate = true
        )

        // observe the NowPlaying and start the Player
        val observer: Observer<NowPlayingMediaItem> = object : Observer<NowPlayingMediaItem> {
            // Only a MediaItemPresentation triggers the launch, using the player type current at
            // that moment. The observer then removes itself, so one call opens the player once.
            override fun onChanged(item: NowPlayingMediaItem) {
                if (item is MediaItemPresentation) {
                    startActivity(
                        catalogNavigation.gotoPlayer(
                            this@CatalogActivity,
                            mediaPlaybackViewModel.getPlayerType(),
                            mediaItemId,
                            mediaPathId,
                            parentId,
                            parentPathId,
                            parentName,
                            parentType,
                            progress,
                            DateTimeUtils.getToday(),
                            false
                        )
                    )
                    overridePendingTransition(R.anim.slide_in_down, R.anim.activity_stay)
                    // stop observing once the player has been opened
                    mediaPlaybackViewModel.removeNowPlayingMediaItem(this)
                }
            }
        }
        mediaPlaybackViewModel.observeNowPlayingMediaItem(this, observer)
    }

    // Replaces any scheduled alarm with one that broadcasts to AlarmClockReceiver at the next
    // occurrence of the given time, carrying the channel. A non-numeric hour or minute makes toInt
    // throw.
    override fun setAlarmManagerFromAlarmClock(channel: String, hour: String, minutes: String) {
        deleteAlarmClock()

        val alarmIntent = Intent(this, AlarmClockReceiver::class.java)
        alarmIntent.putExtra("ALARM_CHANNEL", channel)
        // Request code 0 and the same receiver intent as in deleteAlarmClock make both refer to
        // one PendingIntent. Extras are not part of that match, so the channel can differ. Android
        // 12 and later require a mutability flag.
        val pendingIntent = PendingIntent.getBroadcast(
            this, 0, alarmIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE else 0
        )

        val currentCalendar = Calendar.getInstance()
        val currentTime = currentCalendar.timeInMillis

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
        calendar.set(Calendar.MINUTE, minutes.toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // For example, at 22:30 an alarm for 07:15 has already passed today, so it moves to 07:15
        // tomorrow.
        if (currentTime > calendar.timeInMillis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        // Exact delivery that can wake the device, even when it is idle; nothing happens while
        // alarmManager is null.
        alarmManager?.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pendingIntent
        )
    }

    // Before Android 12 no grant is needed, so the result is true. Later, canScheduleExactAlarms
    // decides, and a refusal shows the settings prompt before returning false.
    override fun requestAlarmClockPermission(): Boolean {
        var permissionGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionGranted = alarmManager?.canScheduleExactAlarms() ?: false
            if (!permissionGranted) showGoAlarmAndClockPermissionSettingAlertDialog()
        }
        return permissionGranted
    }

    // Rebuilds the PendingIntent from setAlarmManagerFromAlarmClock to cancel the alarm, then
    // cancels the PendingIntent itself. Also runs on logout and before each new alarm.
    override fun deleteAlarmClock() {
         val intent = Intent(this, AlarmClockReceiver::class.java)
         val pendingIntent = PendingIntent.getBroadcast(
            this, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE else 0
            )
        alarmManager?.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    // The callback is set on the dialog before it is shown.
    override fun openMenu(
        bookmark: Bookmark,
        callback: () -> Unit
    ) {
        BookmarksOptionsBottomDialog.newInstance(
            bookmark.uname,
            bookmark.pathId,
            bookmark.idSegnalibro,
            bookmark.elapsedSeconds,
            bookmark.description
        ).apply {
            this.callback = callback
        }.show(supportFragmentManager, "BookmarksOptionsBottomDialog")
    }

    // The action is hidden first so a label from an earlier message does not linger. It is shown
    // with its click handler only when a label is given.
    override fun show(
        message: String,
        actionLabel: String?,
        action: () -> Unit
    ) {
        binding.snackbar.messageTextview.text = message
        binding.snackbar.actionTextview.visibility = View.GONE
        actionLabel?.let {
            binding.snackbar.actionTextview.text = it
            binding.snackbar.actionTextview.visibility = View.VISIBLE
            binding.snackbar.actionTextview.setOnClickListener {
                action()
            }
        }
        binding.snackbar.root.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_down)
        binding.snackbar.root.startAnimation(anim)
        binding.snackbar.root.requestFocus()
    }

    // The view stays visible while sliding out and is hidden only when the animation ends.
    override fun dismiss() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                binding.snackbar.root.visibility = View.GONE
            }
        })
        binding.snackbar.root.startAnimation(anim)
    }

    // Records the consent chosen in the profiled advertising sheet.
    override fun saveUserConsent(consent: Boolean) {
        advProfiledViewModel.saveUserConsent(consent)
    }

    // Records the checkbox choice from the power mode dialog.
    override fun saveUserChoice(choice: Boolean) {
        catalogViewModel.savePowerModeUserChoice(choice)
    }

    // Pairing needs login, and the pin is passed under the key pin. When the container holds no
    // NavHostFragment, findNavHostController returns null and nothing happens.
    override fun goToPairingTV(pinValue: String) {
        userViewModel.checkUserLogged(
            {
                findNavHostController()?.navigate(
                    R.id.pairingTVFragment,
                    bundleOf("pin" to pinValue)
                )
            },
            {}
        )
    }

    override fun goToPairedDevices() {
        userViewModel.checkUserLogged(
            {
                findNavHostController()?.navigate(
                    R.id.devicePairedFragment
                )
            },
            {}
        )
    }

    // Unlike findNavController, returns null instead of throwing when the container holds no
    // NavHostFragment.
    private fun findNavHostController(): NavController? {
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                as? NavHostFragment)?.navController
    }

    // Closing the user-update dialog resets it with true and refreshes user info; the error path
    // resets it with false and does not refresh. Both paths toast a non-blank message, recheck
    // profiled advertising and check the power mode dialog.
    override fun onCloseRaiCustomDialogFragment(message: String) {
        if (message.isNotBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        raiCustomDialogViewModel.resetUserUpdateDialog(true)
        userViewModel.refreshUserInfo()
        advProfiledViewModel.checkPubblicitaProfilataIsAccepted(true)
        checkPowerModeDialog()
    }

    override fun onErrorRaiCustomDialogFragment(message: String) {
        if (message.isNotBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        raiCustomDialogViewModel.resetUserUpdateDialog(false)
        advProfiledViewModel.checkPubblicitaProfilataIsAccepted(true)
        checkPowerModeDialog()
    }

    override fun closeProfiledAdvBanner() {
    }

    // The selected day lives in catalogViewModel, and onBackPressed clears it when leaving the
    // channel page.
    override fun saveCurrentDaySelected(day: DayUI?) {
        catalogViewModel.currentDaySelected = day
    }

    override fun getCurrentDaySelected(): DayUI? = catalogViewModel.currentDaySelected

    //Podcast
    private fun savePodcastScrollPos(pos: Int) {
        // Scroll position shared by every podcast list.
        catalogViewModel.currentPodcastScrollPos = pos
    }

    private fun getPodcastScrollPos(): Int = catalogViewModel.currentPodcastScrollPos

    // The single slot used by every podcast list: select mode, selected items and the name of the
    // fragment that saved them.
    private fun savePodcastCurrentViewState(selectMode: Boolean, arraySelected: SparseBooleanArray?, fragment: String) {
        catalogViewModel.currentPodcastSelectMode = selectMode
        catalogViewModel.currentPodcastSelectedItems = arraySelected
        catalogViewModel.currentPodcastFragment = fragment
    }

    private fun getCurrentPodcastSelectedMode(): Boolean =
        catalogViewModel.currentPodcastSelectMode

    private fun getCurrentPodcastSelectedItems(): SparseBooleanArray? =
        catalogViewModel.currentPodcastSelectedItems

    private fun isPodcastSelectedFragment(fragmentName: String): Boolean =
        catalogViewModel.currentPodcastFragment == fragmentName

    // The download list saves into the same shared slot as the other podcast lists.
    override fun saveDownloadViewState(
        selectMode: Boolean,
        selectedItemsArray: SparseBooleanArray,
        fragmentName: String
    ) = savePodcastCurrentViewState(selectMode, selectedItemsArray, fragmentName)

    override fun getDownloadSelectedMode(): Boolean =
        getCurrentPodcastSelectedMode()

    override fun getDownloadSelectedItemsArray(): SparseBooleanArray? =
        getCurrentPodcastSelectedItems()

    override fun isDownloadFragmentSelected(): Boolean =
        isPodcastSelectedFragment("PodcastDownloadFragment")

    override fun resetDownloadViewState() = savePodcastCurrentViewState(false, null, "")

}
