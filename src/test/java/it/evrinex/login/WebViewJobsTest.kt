package it.evrinex.login

import android.app.Application
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import it.evrinex.custom_dialog_mobile.ui.RaiCustomDialogFragment
import it.evrinex.custom_dialog_mobile.utils.CustomDialogWebViewInterface
import it.evrinex.login.LoginStart.fragment
import it.evrinex.login.LoginStart.tap
import it.evrinex.login.LoginStart.type
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.presentation.RaiCustomDialogUserInfo
import it.evrinex.login.presentation.RaiCustomDialogViewModel
import it.evrinex.login.ui.AccessActivity.Companion.FragmentType
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.cmp.CmpManager
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.cmp.webview.CmpWebViewFragment
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The two web-view dialogs, hosted as the catalog hosts them (its interfaces, its calls), with the page's
 * JavaScript calls made on the interface the fragment hands the web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewJobsTest {

    class Host : AppCompatActivity(), RaiCustomDialogFragment.OnCustomDialogFragmentInteraction,
        CmpWebViewFragment.OnWebViewFragmentInteraction {
        var closedWith: String? = null
        var cmpClosed = false
        override fun onCloseRaiCustomDialogFragment(message: String) { closedWith = message }
        override fun onErrorRaiCustomDialogFragment(message: String) { closedWith = "error: $message" }
        override fun onError(errorType: CmpWebViewFragment.ErrorType) {}
        override fun destroyFragment() { cmpClosed = true }
    }

    private lateinit var host: Host

    @Before
    fun start() {
        LoginStart.start()
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @After
    fun stop() = stopKoin()

    private fun WebView.page(): Any = shadowOf(this).getJavascriptInterface("Android")

    @Test
    fun userUpdateDialogShowsThePageAndClosesOnItsAnswer() {
        val login = LoginStart.host()
        val access = login.open(FragmentType.LOGIN)
        access.fragment<LoginFragment>().requireView().run {
            type(R.id.edt_email, "paolo.neri@example.com")
            type(R.id.edt_pwd, "Password1")
            tap(R.id.btn_login)
        }
        AppStart.idleUntil { access.isFinishing }

        val viewModel = host.getViewModel<RaiCustomDialogViewModel>()
        var info: RaiCustomDialogUserInfo? = null
        viewModel.observeShowRaiCustomDialogLiveData(host) { info = it }
        viewModel.checkUserUpdate()
        AppStart.idleUntil { info != null }
        assertTrue(info!!.show)
        RaiCustomDialogFragment.newInstance(info!!.userUpdateData, info!!.userToken, info!!.webViewUrl, info!!.timeout)
            .show(host.supportFragmentManager, "CustomDialogFragment")
        val dialog = host.fragment<RaiCustomDialogFragment>()
        AppStart.idleUntil { dialog.view != null }
        val web = dialog.requireView().findViewById<WebView>(R.id.webview)
        assertEquals(RaiPlaySoundConfiguration.config?.userUpdateDialog?.webViewUrl, shadowOf(web).lastLoadedUrl)

        val page = web.page() as CustomDialogWebViewInterface
        assertTrue(page.retrieveUserUpdateData().contains("\"firstName\":\"Paolo\""))
        val repository = get<LoginRepository>(LoginRepository::class.java)
        assertEquals(repository.getActiveProfile()!!.authToken, page.retrieveUserToken())
        page.userUpdateSuccess("Preferenze aggiornate")
        AppStart.idle()
        assertEquals("Preferenze aggiornate", host.closedWith)
        assertFalse(dialog.isAdded)

        viewModel.resetUserUpdateDialog(true)
        AppStart.idleUntil { repository.getActiveProfile()!!.userUpdate.isNullOrEmpty() }
    }

    @Test
    fun cmpPageConsentIsStoredAndGatesTheLibraries() {
        val cmp = RaiPlaySoundConfiguration.config!!.cmp!!
        CmpWebViewFragment.newInstance(cmp.webviewEndpoint!!, cmp.timeoutWebView!!.toLong(), "aaid")
            .show(host.supportFragmentManager, "CmpWebViewFragment")
        val dialog = host.fragment<CmpWebViewFragment>()
        AppStart.idleUntil { dialog.view != null }
        val web = dialog.requireView().findViewById<WebView>(R.id.webview)
        assertEquals(cmp.webviewEndpoint, shadowOf(web).lastLoadedUrl)

        val page = web.page() as WebViewInterface
        assertFalse(page.checkConsent())
        page.showView()
        AppStart.idleUntil { web.visibility == View.VISIBLE }
        val granted = """{"consent":true}"""
        page.sendConsent("""{"IABTCF_TCString":"CPstandInAcceptAll","IABTCF_gdprApplies":1}""")
        page.sendDecodedConsent(
            """{"purpose":{${(1..11).joinToString(",") { "\"$it\":$granted" }}},""" +
                """"vendor":{${(1..10).joinToString(",") { "\"$it\":$granted" }}},"specialFeature":{"1":{"optin":true}}}"""
        )
        page.hideView()
        AppStart.idle()
        assertTrue(host.cmpClosed)
        assertFalse(dialog.isAdded)

        val mapping = cmp.androidMapping!!.mapValues { (_, m) ->
            ResultConsents(m.purpose.orEmpty(), m.vendor.orEmpty(), m.specialFeatures.orEmpty())
        }
        val manager = CmpManager(host, mapping)
        assertTrue(manager.canBeEnabled("analytics_service"))
        assertTrue(manager.canBeEnabled("rp_pubblicita_google"))
        assertEquals("CPstandInAcceptAll", manager.tcString)
    }
}
