/*
 * Handles an incoming deep link behind the splash layout, first loading the remote configuration
 * and then routing to another activity. RaiPlaySoundConfiguration.fetch is given checkCmp and
 * handleDeepLink as its two callbacks. checkCmp shows a consent web view fragment. That fragment
 * reports back through destroyFragment or onError, and both start the app's services before
 * calling handleDeepLink. handleDeepLink always starts either the catalog or the splash activity
 * and then finishes this one, so this activity never stays on the back stack.
 */
package it.evrinex.raiplaysound.ui

import android.content.Intent
import android.os.Bundle
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.ActionEventAnalytics
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.cmp.webview.CmpWebViewFragment
import it.evrinex.raiplaysound.common_ui.base_component.BaseActivity
import it.evrinex.raiplaysound.common_ui.ext.showLazy
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.utils.CatalogObserver
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.databinding.ActivitySplashScreenBinding
import it.evrinex.raiplaysound.navigation.AppNavigation
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeeplinkActivity: BaseActivity(), CmpWebViewFragment.OnWebViewFragmentInteraction {

    private lateinit var binding: ActivitySplashScreenBinding
    /**
     * get() resolves these from Koin when the activity is constructed, while inject and viewModel
     * below resolve lazily on first use.
     */
    private val appNavigation: AppNavigation = get()
    private val eventManager: EventManager = get()
    private val catalogObserver: CatalogObserver by inject()
    private val servicesViewModel: ServicesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The version shown is the fixed literal formatted into the app_version string.
        binding.versionNameTextview.text = binding.versionNameTextview.resources.getString(R.string.app_version, "5.4.0")
        RaiPlaySoundConfiguration.fetch({ checkCmp() }, { handleDeepLink() })
    }

    private fun checkCmp() {
        val preference: CommonSharedPreference = get()
        // The tag lookup keeps a second consent fragment from being added while one is already
        // present, and the CMP_SHOWN event is sent only when a fragment is actually added.
        if (supportFragmentManager.findFragmentByTag("CmpWebViewFragment") == null) {
            // If the configuration lacks consent settings, an empty endpoint and a zero timeout
            // are passed.
            CmpWebViewFragment.newInstance(
                    RaiPlaySoundConfiguration.config?.cmp?.webviewEndpoint ?: "",
                    RaiPlaySoundConfiguration.config?.cmp?.timeoutWebView?.toLong() ?: 0L,
                    preference.loadAAID()
            ).showLazy(supportFragmentManager, "CmpWebViewFragment")
            eventManager.send(
                    ActionEventAnalytics(
                            "https://wwww.raiplaysound.it/index.html",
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

    /**
     * Called only from the two consent fragment outcomes, so these services start after the
     * consent screen has closed or failed.
     */
    private fun checkServices() {
        servicesViewModel.run {
            initCmpManager(this@DeeplinkActivity)
            checkAnalyticsService(this@DeeplinkActivity)
            checkCrashService()
            checkMessagingService(this@DeeplinkActivity)
            checkNielsen(resources.getString(R.string.app_name))
            checkExaudi(resources.getBoolean(R.bool.isTablet))
        }
    }

    /**
     * Consent closed normally: services start, CMP_CLOSED is sent with the granted-consent string,
     * and then the link is routed.
     */
    override fun destroyFragment() {
        checkServices()
        eventManager.send(
                ActionEventAnalytics(
                        "https://wwww.raiplaysound.it/index.html",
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
        handleDeepLink()
    }

    /**
     * On a consent error, services still start and routing proceeds, but no analytics event is
     * sent.
     */
    override fun onError(errorType: CmpWebViewFragment.ErrorType) {
        checkServices()
        handleDeepLink()
    }

    private fun handleDeepLink() {
        val from = intent.getStringExtra("FROM")
        // A non-blank FROM extra ignores the link data and opens the catalog when
        // catalogObserver.state is 1, otherwise the splash. A missing or blank FROM passes the
        // link's path and query on instead.
        if(from.isNullOrBlank().not()) {
            if(catalogObserver.state == 1)
                startActivity(appNavigation.openCatalogIntent(this))
            else
                startActivity(appNavigation.openSplashIntent(this))
        } else {
            handleBackgroundDeepLink()
        }
        // The same stay animation is used for enter and exit, and finish follows immediately.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay)
        finish()
    }

    private fun handleBackgroundDeepLink() {
        // intent.data may be null, in which case null path and query reach openSplashIntent.
        startActivity(
            appNavigation.openSplashIntent(
                this,
                intent.data?.path,
                intent.data?.query
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
