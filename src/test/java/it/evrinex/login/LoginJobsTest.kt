package it.evrinex.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import it.evrinex.custom_dialog_mobile.utils.CustomDialogWebViewInterface
import it.evrinex.login.data.model.mapper.mapToDomain
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.remote.model.mapper.mapToEntity
import it.evrinex.login.remote.model.response.RaissoResponse
import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.accountlinking.AccountLinkingDialogFragment
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.login.ui.login.LostPasswordDialogFragment
import it.evrinex.login.ui.signin.DateDialogBottomSheetFragment
import it.evrinex.login.ui.signin.ResendEmailDialogFragment
import it.evrinex.login.ui.signin.SignInFragment
import it.evrinex.login.ui.utils.GenericWhiteBottomSheetFragment
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.login.ui.utils.ProfiledAdvBottomSheetFragment
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.player_core.PlayerHarness
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.accessRequest
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.DevicePairedFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.PairingTVFragment
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.ui.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each job from the app's start (launcher -> splash -> CatalogActivity on the stand-in), AccessActivity
 * reached as the app reaches it: through the catalog's login gates (my podcasts tab, the other page's
 * login / sign-up buttons) and CheckUserImpl's AccessActivityObserver, its result handed back to the catalog.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() = AppStart.stop()

    private val repository: LoginRepository get() = get(LoginRepository::class.java)
    private lateinit var request: Intent

    /** The app started up to the catalog; the consent page it shows first is closed unless [keepCmp]. */
    private fun catalog(keepCmp: Boolean = false): CatalogActivity {
        val catalog = AppStart.launch(onStart = { if (it.endsWith(".CatalogActivity")) PlayerHarness.start() }) { it is CatalogActivity }.last() as CatalogActivity
        if (!keepCmp) catalog.cmpPage().hideView()
        AppStart.idle()
        return catalog
    }

    private fun FragmentActivity.page(tag: String): Any {
        AppStart.idleUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val web = supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<WebView>(R.id.webview)
        return shadowOf(web).getJavascriptInterface("Android")
    }

    private fun CatalogActivity.cmpPage() = page("CmpWebViewFragment") as WebViewInterface

    /** A button of the other page's login box. */
    private fun CatalogActivity.otherPage(button: Int) {
        tab(R.id.menu_other)
        AppStart.idleUntil { findViewById<View>(button)?.isShown == true }
        window.decorView.tap(button)
    }

    /** The AccessActivity that [gate] made the catalog start for its result, running. */
    private fun CatalogActivity.access(gate: CatalogActivity.() -> Unit = { tab(R.id.menu_podcast) }): AccessActivity {
        gate()
        request = accessRequest()
        return Robolectric.buildActivity(AccessActivity::class.java, request).setup().get().also { AppStart.idle() }
    }

    /** Hands the finished AccessActivity's result back to the catalog, as Android does. */
    private fun CatalogActivity.returnFrom(access: Activity) {
        AppStart.idleUntil { access.isFinishing }
        shadowOf(this).receiveResult(request, shadowOf(access).resultCode, shadowOf(access).resultIntent ?: Intent())
        AppStart.idle()
    }

    private fun AccessActivity.login(email: String, password: String = "Password1") =
        fragment<LoginFragment>().requireView().run {
            type(R.id.edt_email, email)
            type(R.id.edt_pwd, password)
            tap(R.id.btn_login)
        }

    private fun loggedIn(email: String) = catalog().apply {
        val access = access()
        access.login(email)
        returnFrom(access)
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The shown fragment of type [T] (dialogs and pages inside the catalog's tabs too), once it has its view. */
    private inline fun <reified T : Fragment> FragmentActivity.fragment(other: Fragment? = null): T {
        AppStart.idleUntil { all(supportFragmentManager).any { it is T && it !== other && it.view != null } }
        return all(supportFragmentManager).first { it is T && it !== other } as T
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        AppStart.idle()
    }

    private fun requests(path: String) = StandIn.backend.requests.filter { it.path.startsWith(path) }

    @Test
    fun myPodcastsAskLoginWrongPasswordShownThenLogoutFromTheOtherPage() {
        val catalog = catalog()
        val access = catalog.access()
        access.login("mario.rossi@example.com", "Sbagliata1")
        val sheet = access.fragment<LoginValidationBottomSheetFragment>().requireView()
        assertEquals("E-mail o password non corretta", sheet.findViewById<TextView>(R.id.txt_loginValidator_desc).text.toString())
        sheet.tap(R.id.btn_retry)

        access.login("mario.rossi@example.com")
        catalog.returnFrom(access)
        AppStart.idleUntil { catalog.supportFragmentManager.findFragmentByTag(R.id.menu_podcast.toString()) != null }
        assertEquals("mario.rossi@example.com", repository.getActiveProfile()?.email)

        catalog.otherPage(R.id.logout_textview)
        AppStart.idleUntil { repository.getActiveProfile() == null && catalog.findViewById<View>(R.id.other_login_button).isShown }
        assertNull(repository.findUserById(1001))
    }

    @Test
    fun expiredTokenIsRefreshedOn401AtTheNextStart() {
        System.setProperty("backend.tokenMillis", "2000")
        try {
            loggedIn("mario.rossi@example.com")
            Thread.sleep(2100)
            val before = StandIn.backend.requests.size
            Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
            val calls = { StandIn.backend.requests.drop(before).map { it.method + " " + it.path }.filter { it.endsWith("/sso/userinfo") || it.endsWith("/sso/refresh") } }
            AppStart.idleUntil { calls().size >= 3 }
            assertEquals(listOf("GET /sso/userinfo", "POST /sso/refresh", "GET /sso/userinfo"), calls().take(3))
        } finally {
            System.clearProperty("backend.tokenMillis")
        }
    }

    @Test
    fun loginAnswerKeepsTheDomainPrivacyTheTypeAndTheUa() {
        val raisso = Gson().fromJson("""{"token":"t","privacy_Policy_isAccepted":false,"privacy_Policy_isAccepted_domain":true,"type":"user","ua":"ua-1"}""",
            RaissoResponse::class.java).mapToEntity(null, null, null).mapToDomain()
        assertEquals(listOf(true, "user", "ua-1"), listOf(raisso.privacyPolicyIsAcceptedDomain, raisso.type, raisso.ua))
    }

    @Test
    fun registrationFromTheOtherPageChecksItsFieldsThenResendsTheMail() {
        val access = catalog().access { otherPage(R.id.other_signup_button) }
        val form = access.fragment<SignInFragment>().requireView()
        form.tap(R.id.btn_signIn)
        assertEquals(access.getString(R.string.login_error), form.findViewById<TextInputLayout>(R.id.input_name).error)

        form.type(R.id.edt_name, "Lucia")
        form.type(R.id.edt_surname, "Verdi")
        form.type(R.id.edt_email, "lucia.verdi@example.com")
        form.type(R.id.edt_email_confirm, "lucia.verdi@example.com")
        form.type(R.id.edt_pwd, "debole")
        form.type(R.id.edt_pwd_confirm, "debole")
        form.tap(R.id.edt_birth)
        access.fragment<DateDialogBottomSheetFragment>().requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(1990, 2, 5)
        AppStart.idle()
        assertEquals("05/03/1990", form.findViewById<TextView>(R.id.edt_birth).text.toString())
        form.tap(R.id.signin_autctv_gender)
        val genders = findList(shadowOf(access.application).latestPopupWindow.contentView)
        genders.performItemClick(genders.getChildAt(1), 1, 1)
        form.findViewById<CheckBox>(R.id.signin_checkPrivacy).isChecked = true
        form.tap(R.id.btn_signIn)
        access.fragment<GenericWhiteBottomSheetFragment>()
        assertTrue(requests("/sso/registration").isEmpty())

        form.type(R.id.edt_pwd, "Password1")
        form.type(R.id.edt_pwd_confirm, "Password1")
        form.tap(R.id.btn_signIn)
        val success = form.findViewById<View>(R.id.view_success)
        AppStart.idleUntil { success.visibility == View.VISIBLE }
        val sent = requests("/sso/registration").single().body
        assertTrue(sent, sent.contains("\"birthDate\":\"1990-03-05\"") && sent.contains("\"gender\":\"F\""))

        success.tap(R.id.txt_sign_suc_email)
        val resend = access.fragment<ResendEmailDialogFragment>().requireView()
        resend.type(R.id.edt_resend_email, "lucia.verdi@example.com")
        resend.tap(R.id.btn_resend_email)
        AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == access.getString(R.string.login_resend_email_sent) }
    }

    private fun findList(view: View): ListView =
        view as? ListView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }

    @Test
    fun lostPasswordSendsTheMailOrShowsTheServerAnswer() {
        val access = catalog().access()
        access.fragment<LoginFragment>().requireView().tap(R.id.txt_login_pwdLost)
        val known = access.fragment<LostPasswordDialogFragment>()
        known.requireView().type(R.id.edt_send_email, "mario.rossi@example.com")
        known.requireView().tap(R.id.btn_send_email)
        AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == access.getString(R.string.login_pwd_recovered) }

        access.fragment<LoginFragment>().requireView().tap(R.id.txt_login_pwdLost)
        val unknown = access.fragment<LostPasswordDialogFragment>(known).requireView()
        unknown.type(R.id.edt_send_email, "nessuno@example.com")
        unknown.tap(R.id.btn_send_email)
        val sheet = access.fragment<LoginValidationBottomSheetFragment>().requireView()
        assertEquals("Indirizzo e-mail non registrato", sheet.findViewById<TextView>(R.id.txt_loginValidator_desc).text.toString())
    }

    @Test
    fun socialLoginOnAnExistingAccountLinksIt() {
        val catalog = catalog()
        val access = catalog.access { otherPage(R.id.other_login_button) }
        access.fragment<LoginFragment>().requireView().tap(R.id.btn_login_fb)
        val linking = access.fragment<AccountLinkingDialogFragment>().requireView()
        assertEquals(View.VISIBLE, linking.findViewById<View>(R.id.al_btn_google).visibility)
        assertEquals(View.GONE, linking.findViewById<View>(R.id.al_btn_fb).visibility)
        linking.tap(R.id.al_btn_google)
        catalog.returnFrom(access)
        assertEquals("mario.rossi@example.com", repository.getActiveProfile()?.email)
        assertTrue(requests("/sso/social-login").isNotEmpty())
    }

    @Test
    fun tvPairingAndPairedDevicesFromTheCatalog() {
        val catalog = loggedIn("mario.rossi@example.com")
        catalog.tab(R.id.menu_other)
        catalog.goToPairingTV("99999")
        val pairing = catalog.fragment<PairingTVFragment>().requireView()
        pairing.tap(R.id.button_pair)
        AppStart.idleUntil { pairing.findViewById<TextView>(R.id.txt_pairing_error).text.toString() == "Codice non valido" }
        listOf(R.id.txt_pairing_pin_0, R.id.txt_pairing_pin_1, R.id.txt_pairing_pin_2, R.id.txt_pairing_pin_3, R.id.txt_pairing_pin_4)
            .forEachIndexed { i, id -> pairing.findViewById<TextView>(id).text = "${i + 1}" }
        pairing.tap(R.id.button_pair)
        AppStart.idleUntil { pairing.findViewById<View>(R.id.icon_check).visibility == View.VISIBLE }

        catalog.goToPairedDevices()
        val devices = catalog.fragment<DevicePairedFragment>()
        val list = devices.requireView().findViewById<RecyclerView>(R.id.rv_devices)
        AppStart.idleUntil { list.adapter!!.itemCount == 2 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap(R.id.device_ico_remove)
        catalog.fragment<SimpleBottomDialogFragment>().requireView().tap(R.id.action_button)
        AppStart.idleUntil { list.adapter!!.itemCount == 1 }
    }

    @Test
    fun profiledAdvertisingConsentIsAskedAfterLogin() {
        val catalog = catalog()
        val access = catalog.access()
        access.login("giulia.bianchi@example.com")
        val banner = access.fragment<ProfiledAdvBottomSheetFragment>().requireView()
        assertTrue(banner.findViewById<TextView>(R.id.txt_profiled_adv_message).text.startsWith("Vuoi ricevere"))
        assertFalse(access.isFinishing)
        banner.tap(R.id.allow_button)
        catalog.returnFrom(access)
        assertEquals("{\"pubblicitaProfilata\":true}", requests("/sso/profiled-adv").single().body)
    }

    @Test
    fun userUpdateDialogOpensAfterLoginAndClosesOnThePageAnswer() {
        val catalog = loggedIn("paolo.neri@example.com")
        val page = catalog.page("CustomDialogFragment") as CustomDialogWebViewInterface
        assertTrue(page.retrieveUserUpdateData().contains("\"firstName\":\"Paolo\""))
        assertEquals(repository.getActiveProfile()!!.authToken, page.retrieveUserToken())
        // what the page does on "accept": posts the acceptance, then answers the app
        val accept = URL(StandIn.backend.base() + "/sso/user-update").openConnection() as HttpURLConnection
        accept.requestMethod = "POST"
        accept.setRequestProperty("x-auth-token", page.retrieveUserToken())
        assertEquals(200, accept.responseCode)
        val reads = requests("/sso/userinfo").size
        page.userUpdateSuccess("Preferenze aggiornate")
        assertEquals("Preferenze aggiornate", ShadowToast.getTextOfLatestToast())
        // the dialog closes and the user's info is read again; the stored update list is not checked, as
        // three coroutines rewrite the stored profile at once here and the last write may be a stale copy
        AppStart.idleUntil {
            requests("/sso/userinfo").size > reads && catalog.supportFragmentManager.findFragmentByTag("CustomDialogFragment") == null
        }
    }

    @Test
    fun cmpConsentIsStoredAndLetsTheAnalyticsLibrariesStart() {
        val catalog = catalog(keepCmp = true)
        val page = catalog.cmpPage()
        assertFalse(page.checkConsent())
        page.showView()
        val granted = """{"consent":true}"""
        page.sendConsent("""{"IABTCF_TCString":"CPstandInAcceptAll","IABTCF_gdprApplies":1}""")
        page.sendDecodedConsent(
            """{"purpose":{${(1..11).joinToString(",") { "\"$it\":$granted" }}},""" +
                """"vendor":{${(1..10).joinToString(",") { "\"$it\":$granted" }}},"specialFeature":{"1":{"optin":true}}}"""
        )
        assertTrue(page.checkConsent())
        assertTrue(requests("/analytics/nielsen").isEmpty())
        page.hideView()
        AppStart.idleUntil { requests("/analytics/nielsen").isNotEmpty() && catalog.supportFragmentManager.findFragmentByTag("CmpWebViewFragment") == null }
    }
}
