/*
 * Runs the app's startup gate and then opens the catalog. Each resume waits 500 ms and fetches the
 * remote configuration. On success it checks the minimum OS version, then checks for an app
 * update, and then `proceed` does housekeeping, sets up analytics and services, and starts the
 * catalog with any deep-link extras. A failed fetch only shows the retry button. The two dialogs
 * report back through `closeDialog` and `updateApp`. Every step after the fetch reads
 * `RaiPlaySoundConfiguration.config`, so none of them may run before it succeeds.
 */
package it.evrinex.raiplaysound.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.analytics.source.hit_tracker.HitTrackerAnalyticsManager
import it.evrinex.raiplaysound.analytics.source.rai_analytics.RalraLioManager
import it.evrinex.raiplaysound.analytics.source.raitrack.RaiTrackAnalyticsManager
import it.evrinex.raiplaysound.analytics.source.webtrekk.WebtrekkManager
import it.evrinex.raiplaysound.common_ui.base_component.BaseActivity
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation
import it.evrinex.raiplaysound.core_mobile.navigation.NavigationHelper
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.databinding.ActivitySplashScreenBinding
import it.evrinex.raiplaysound.navigation.AppNavigation
import java.io.File
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreenActivity : BaseActivity(), AppUpdateDialogFragment.OnAppUpdateDialogFragmentListener, OsSupportDialogFragment.OnOsSupportDialogFragmentListener
{
    private lateinit var binding: ActivitySplashScreenBinding
    // These are resolved from the Koin root scope on first access, so nothing is fetched until
    // `proceed`, an analytics init or `updateApp` touches them.
    private val appNavigation: AppNavigation by lazy { getKoin().scopeRegistry.rootScope.get<AppNavigation>() }
    private val deepLinkNavigation: DeepLinkNavigation by lazy { getKoin().scopeRegistry.rootScope.get<DeepLinkNavigation>() }
    private val servicesViewModel: ServicesViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private val webtrekkManager: WebtrekkManager by lazy { getKoin().scopeRegistry.rootScope.get<WebtrekkManager>() }
    private val ralraLioManager: RalraLioManager by lazy { getKoin().scopeRegistry.rootScope.get<RalraLioManager>() }
    private val raiTrackAnalyticsManager: RaiTrackAnalyticsManager by lazy { getKoin().scopeRegistry.rootScope.get<RaiTrackAnalyticsManager>() }
    private val hitTrackerAnalyticsManager: HitTrackerAnalyticsManager by lazy { getKoin().scopeRegistry.rootScope.get<HitTrackerAnalyticsManager>() }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // UI layer
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUi()
    }

    override fun onResume()
    {
        super.onResume()
        // This is posted again on every resume, so coming back from the store page or another
        // activity restarts the whole chain. `onResume` runs on the main thread, so `myLooper()`
        // is non-null here.
        Handler(Looper.myLooper()!!).postDelayed({ getAppConfiguration() }, 500)
    }

    private fun initUi()
    {
        // The literal version string fills the placeholder of the `app_version` format resource.
        binding.versionNameTextview.text = binding.versionNameTextview.resources.getString(R.string.app_version, "5.4.0")
        // A retry hides the button, shows the progress bar and refetches at once, without the 500
        // ms delay used on resume.
        binding.retryButton.setOnClickListener {
            binding.retryButton.visibility = View.GONE
            binding.splashProgressbar.visibility = View.VISIBLE
            getAppConfiguration()
        }
    }

    private fun enableRetry()
    {
        binding.splashProgressbar.visibility = View.GONE
        binding.retryButton.visibility = View.VISIBLE
    }

    private fun getAppConfiguration()
    {
        // Only `onSuccess` continues the chain. `onError` just re-enables retry, so the user stays
        // on the splash screen.
        RaiPlaySoundConfiguration.fetch(onSuccess = { AppLogger.d("Remote configuration fetch"); checkForOsSupport() }, onError = { enableRetry() })
    }

    private fun checkForOsSupport()
    {
        // If the config or its OS-check block is null, or the check is inactive or has a blank
        // `minVersion`, control falls through to the update check.
        RaiPlaySoundConfiguration.config?.androidCheckForOsSupport?.let { androidCheckForOsSupport ->
            if(androidCheckForOsSupport.active == true)
            {
                if (!androidCheckForOsSupport.minVersion.isNullOrBlank())
                {
                    // A value that can't be parsed is logged and becomes 0, which no device SDK is
                    // below, so the check passes. For example, "26" on SDK 24 shows the dialog,
                    // while "abc" proceeds.
                    val minOsVersion = try
                    {
                        androidCheckForOsSupport.minVersion!!.toInt()
                    }
                    catch (e: Exception)
                    {
                        AppLogger.e(e); 0
                    }
                    if (Build.VERSION.SDK_INT < minOsVersion)
                    {
                        // Both a null message and a null blocking flag get defaults here. The
                        // `return` halts the chain, so startup continues only if the dialog calls
                        // `closeDialog`.
                        NavigationHelper.showFragmentDialog(supportFragmentManager, OsSupportDialogFragment.newInstance(
                                androidCheckForOsSupport.message ?: "", androidCheckForOsSupport.blocking ?: false), "AppUpdateDialogFragment")
                        return
                    }
                }
            }
        }
        checkForUpdate()
    }

    private fun checkForUpdate()
    {
        // `checkUpdate` is handed two callbacks. One opens the update dialog with store URL,
        // message and force flag; the other continues straight to `proceed`.
        servicesViewModel.checkUpdate(this, ::openAppUpdateFragment, ::proceed)
    }

    /*
    method reference for lambda expression at:
    servicesViewModel.checkUpdate(this, ::openAppUpdateFragment, ::proceed)
     */
    private fun openAppUpdateFragment(storeUrl: String, message: String, forceUpdate: Boolean)
    {
        NavigationHelper.showFragmentDialog(supportFragmentManager, AppUpdateDialogFragment.newInstance(storeUrl, message, forceUpdate), "AppUpdateDialogFragment")
    }

    /*
    method reference for lambda expression at:
    servicesViewModel.checkUpdate(this, ::openAppUpdateFragment, ::proceed)
     */
    private fun proceed()
    {
        // Housekeeping, analytics and service setup all run before the catalog starts, so they
        // must finish synchronously or continue in the background after this activity ends.
        servicesViewModel.refreshAaid(this)
        deleteRaiRadioSaves()
        subscribeToTopics()
        initWebtrekk()
        initRalraLio()
        initRaiTrack()
        checkServices()
        checkCurrentPushToken()
        // Deep linking
        startActivity(appNavigation.openCatalogIntent(this, this.intent.getStringExtra(DEEP_LINK_URL), this.intent.getStringExtra(DEEP_LINK_PARAMS))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Finishing removes the splash screen, so back navigation from the catalog can't return to
        // it.
        this.finish()
    }

    private fun checkCurrentPushToken()
    {
        // The observer is registered before `isLogged()` is triggered, so the result it emits is
        // received here. Only a logged-in user gets a user-info refresh and a push-token post.
        userViewModel.observeLoggedLiveData(this, observer = { isLogged ->
            if (isLogged)
            {
                userViewModel.refreshUserInfo()
                servicesViewModel.postNotificationToken(this)
            }
        })
        userViewModel.isLogged()
    }

    /**
     * Subscribes to the services topic and "sound-all"
     */
    private fun subscribeToTopics()
    {
        // The installed package's version name is sent along with the services topic and the fixed
        // "sound-all" topic.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        servicesViewModel.subscribeToTopic(versionName, listOf(servicesViewModel.getServicesTopic(), "sound-all"), this)
    }

    private fun deleteRaiRadioSaves()
    {
        //Rai Radio -> Delete Saved Files from phone's storage
        val raiRadioSaves = File(filesDir, DIR_RAIRADIO)
        // This removes the `RaiRadio` directory under the app's internal files directory, along
        // with its contents.
        if (raiRadioSaves.exists())
        {
            raiRadioSaves.deleteRecursively()
            AppLogger.d("Rai Radio Files Removed " + raiRadioSaves.deleteRecursively())
        }
        // Rai Radio -> Delete Saved SharePreferences
        val prefs = getSharedPreferences(DIR_SHARE_PREF_RADIO, Context.MODE_PRIVATE)
        // The whole preferences file is cleared, but only when the offline-favourites key is
        // present. If the key is absent, the file is left untouched.
        if (prefs.contains(SHARE_PREFS_KEY_RADIO))
        {
            prefs.edit().clear().apply()
            AppLogger.d("Rai Radio SharePreference Removed")
        }
    }

    private fun initRaiTrack()
    {
        // A null config skips both managers. Missing URL values become empty strings before being
        // passed to `relativizeUrl`, and missing flags default to false.
        RaiPlaySoundConfiguration.config?.let { config ->
            raiTrackAnalyticsManager.init(
                active = config.analytics?.raitrack?.android?.active ?: false,
                trackErrorActive = config.analytics?.raitrack?.android?.active ?: false,
                url = config.analytics?.raitrack?.urlService.orEmpty().relativizeUrl(config),
                urlSequence = config.analytics?.raitrack?.urlServiceSequence.orEmpty().relativizeUrl(config),
                trackErrorUrl = config.analytics?.raiTrackError?.urlService.orEmpty().relativizeUrl(config))
            hitTrackerAnalyticsManager.init(config.analytics?.hitTracker?.active ?: false)
        }
    }

    private fun initWebtrekk()
    {
        RaiPlaySoundConfiguration.config?.analytics?.let { analytics ->
            if (analytics.webtrekk?.android?.active == true)
            {
                // This is enabled only when `android.active` is explicitly true. Page, AOD and
                // live tracking default to off, while click tracking defaults to on when unset.
                webtrekkManager.enableTrack(
                    trackPageEnable = analytics.webtrekk.android?.page ?: false,
                    trackAodEnable = analytics.webtrekk.android?.mwAod ?: false,
                    trackLiveEnable = analytics.webtrekk.android?.mwLive ?: false,
                    trackActionEnable = analytics.webtrekk.android?.click ?: true)
            }
        }
    }

    private fun initRalraLio()
    {
        RaiPlaySoundConfiguration.config?.analytics?.let { analytics ->
            if (analytics.ralraLio?.android?.active == true)
            {
                // This follows the same rule as Webtrekk: it needs an explicit `active == true`,
                // page, AOD and live default to false, and click defaults to true.
                ralraLioManager.enableTrack(
                    trackPageEnable = analytics.ralraLio.android?.page ?: false,
                    trackAodEnable = analytics.ralraLio.android?.mwAod ?: false,
                    trackLiveEnable = analytics.ralraLio.android?.mwLive ?: false,
                    trackActionEnable = analytics.ralraLio.android?.click ?: true)
            }
        }
    }

    private fun checkServices()
    {
        // The view model receives the activity for the CMP, analytics and messaging checks. The
        // Nielsen check gets the app name resource and Exaudi gets the tablet flag.
        servicesViewModel.initCmpManager(this)
        servicesViewModel.checkAnalyticsService(this)
        servicesViewModel.checkCrashService()
        servicesViewModel.checkMessagingService(this)
        servicesViewModel.checkNielsen(resources.getString(R.string.app_name))
        servicesViewModel.checkExaudi(resources.getBoolean(R.bool.isTablet))
    }

    companion object
    {
        private const val DEEP_LINK_URL = "deep_link"
        private const val DEEP_LINK_PARAMS = "deep_link_params"
        private const val DIR_SHARE_PREF_RADIO = "it.dorviza_preferences"
        private const val SHARE_PREFS_KEY_RADIO = "PREFERITI_OFFLINE"
        private const val DIR_RAIRADIO = "RaiRadio"

        /**
         * Intent to navigate to Splashscreen activity from deeplink
         */
        fun newIntent(context: Context, data: String?, params: String?): Intent
        {
            // Either extra may be null. `proceed` later reads them with `getStringExtra` and
            // passes them on to `openCatalogIntent` as they are.
            return Intent(context, SplashScreenActivity::class.java).putExtra(DEEP_LINK_URL, data).putExtra(DEEP_LINK_PARAMS, params)
        }
    }

    override fun closeDialog()
    {
        // Both dialogs call this when closed and it continues with `proceed`, so dismissing the
        // OS-support dialog skips the update check entirely.
        proceed()
    }

    override fun updateApp(storeUrl: String)
    {
        // The store URL opens through the deep-link web-page intent. The splash screen stays open,
        // so returning from the store resumes it and refetches the configuration.
        startActivity(deepLinkNavigation.goToWebPage(storeUrl))
    }
}
