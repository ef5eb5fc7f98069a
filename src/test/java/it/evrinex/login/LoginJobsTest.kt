package it.evrinex.login

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import it.evrinex.login.LoginStart.dialog
import it.evrinex.login.LoginStart.fragment
import it.evrinex.login.LoginStart.tap
import it.evrinex.login.LoginStart.type
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.ui.AccessActivity.Companion.FragmentType
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.MobilePairingViewModel
import it.evrinex.login.presentation.utils.PairingResult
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
import it.evrinex.raiplaysound.StandIn
import org.junit.Assert.assertFalse
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginJobsTest {

    @Before
    fun start() {
        LoginStart.start()
    }

    @After
    fun stop() = stopKoin()

    private val repository: LoginRepository get() = get(LoginRepository::class.java)

    @Test
    fun loginWrongPasswordShownThenLoginAndLogout() {
        val host = LoginStart.host()
        val access = host.open(FragmentType.LOGIN)
        val login = access.fragment<LoginFragment>().requireView()

        login.type(R.id.edt_email, "mario.rossi@example.com")
        login.type(R.id.edt_pwd, "Sbagliata1")
        login.tap(R.id.btn_login)
        val sheet = access.dialog<LoginValidationBottomSheetFragment>()
        assertEquals("E-mail o password non corretta",
            sheet.requireView().findViewById<TextView>(R.id.txt_loginValidator_desc).text.toString())
        sheet.requireView().tap(R.id.btn_retry)

        login.type(R.id.edt_pwd, "Password1")
        login.tap(R.id.btn_login)
        AppStart.idleUntil { access.isFinishing }
        host.returnFrom(access)
        assertTrue(host.done)
        assertEquals("mario.rossi@example.com", repository.getActiveProfile()?.email)

        host.userViewModel.logout()
        AppStart.idleUntil { repository.getActiveProfile() == null }
        assertNull(repository.findUserById(1001))
    }

    private fun requests(path: String) = StandIn.backend.requests.filter { it.path.startsWith(path) }

    private fun loggedIn(host: LoginStart.Host, email: String): LoginRepository {
        val access = host.open(FragmentType.LOGIN)
        val login = access.fragment<LoginFragment>().requireView()
        login.type(R.id.edt_email, email)
        login.type(R.id.edt_pwd, "Password1")
        login.tap(R.id.btn_login)
        AppStart.idleUntil { access.isFinishing }
        host.returnFrom(access)
        return repository
    }

    @Test
    fun expiredTokenIsRefreshedOn401() {
        System.setProperty("backend.tokenMillis", "2000")
        try {
            val host = LoginStart.host()
            loggedIn(host, "mario.rossi@example.com")
            val expired = repository.getActiveProfile()!!.authToken
            Thread.sleep(2100)
            val before = StandIn.backend.requests.size
            var info: ResourceState<User?>? = null
            host.userViewModel.observeUserInfoUpdatedLiveData(host.activity, Observer { info = it })
            host.userViewModel.getUserInfo()
            AppStart.idleUntil { info != null }
            assertEquals("Mario", ((info as ResourceState.OnSuccess).value)?.firstName)
            val calls = StandIn.backend.requests.drop(before).map { it.method + " " + it.path }
            assertEquals(listOf("GET /sso/userinfo", "POST /sso/refresh", "GET /sso/userinfo"), calls)
            assertTrue(StandIn.backend.requests.last().let { it.path == "/sso/userinfo" } && expired.isNotEmpty())
        } finally {
            System.clearProperty("backend.tokenMillis")
        }
    }

    @Test
    fun registrationChecksItsFieldsThenResendsTheMail() {
        val host = LoginStart.host()
        val access = host.open(FragmentType.REGISTRATION)
        val form = access.fragment<SignInFragment>().requireView()
        form.tap(R.id.btn_signIn)
        assertEquals(access.getString(R.string.login_error), form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_name).error)
        assertTrue(requests("/sso/registration").isEmpty())

        form.type(R.id.edt_name, "Lucia")
        form.type(R.id.edt_surname, "Verdi")
        form.type(R.id.edt_email, "lucia.verdi@example.com")
        form.type(R.id.edt_email_confirm, "lucia.verdi@example.com")
        form.type(R.id.edt_pwd, "debole")
        form.type(R.id.edt_pwd_confirm, "debole")
        form.tap(R.id.edt_birth)
        access.dialog<DateDialogBottomSheetFragment>().requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(1990, 2, 5)
        AppStart.idle()
        assertEquals("05/03/1990", form.findViewById<TextView>(R.id.edt_birth).text.toString())
        form.tap(R.id.signin_autctv_gender)
        val genders = org.robolectric.Shadows.shadowOf(access.application).latestPopupWindow.contentView.let { findList(it) }
        genders.performItemClick(genders.getChildAt(1), 1, 1)
        form.findViewById<android.widget.CheckBox>(R.id.signin_checkPrivacy).isChecked = true
        form.tap(R.id.btn_signIn)
        access.dialog<GenericWhiteBottomSheetFragment>()
        assertTrue(requests("/sso/registration").isEmpty())

        form.type(R.id.edt_pwd, "Password1")
        form.type(R.id.edt_pwd_confirm, "Password1")
        form.tap(R.id.btn_signIn)
        val success = form.findViewById<View>(R.id.view_success)
        AppStart.idleUntil { success.visibility == View.VISIBLE }
        val sent = requests("/sso/registration").single().body
        assertTrue(sent, sent.contains("\"birthDate\":\"1990-03-05\"") && sent.contains("\"gender\":\"F\""))

        success.tap(R.id.txt_sign_suc_email)
        val resend = access.dialog<ResendEmailDialogFragment>().requireView()
        resend.type(R.id.edt_resend_email, "lucia.verdi@example.com")
        resend.tap(R.id.btn_resend_email)
        AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == access.getString(R.string.login_resend_email_sent) }
    }

    private fun findList(view: View): ListView =
        view as? ListView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }

    @Test
    fun lostPasswordSendsTheMailOrShowsTheServerAnswer() {
        val host = LoginStart.host()
        val access = host.open(FragmentType.LOGIN)
        access.fragment<LoginFragment>().requireView().tap(R.id.txt_login_pwdLost)
        val known = access.dialog<LostPasswordDialogFragment>()
        known.requireView().type(R.id.edt_send_email, "mario.rossi@example.com")
        known.requireView().tap(R.id.btn_send_email)
        AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == access.getString(R.string.login_pwd_recovered) }

        access.fragment<LoginFragment>().requireView().tap(R.id.txt_login_pwdLost)
        AppStart.idleUntil { access.supportFragmentManager.fragments.any { it is LostPasswordDialogFragment && it !== known } }
        val unknown = access.supportFragmentManager.fragments.first { it is LostPasswordDialogFragment && it !== known } as LostPasswordDialogFragment
        AppStart.idleUntil { unknown.view != null }
        unknown.requireView().type(R.id.edt_send_email, "nessuno@example.com")
        unknown.requireView().tap(R.id.btn_send_email)
        val sheet = access.dialog<LoginValidationBottomSheetFragment>()
        assertEquals("Indirizzo e-mail non registrato",
            sheet.requireView().findViewById<TextView>(R.id.txt_loginValidator_desc).text.toString())
    }

    @Test
    fun socialLoginOnAnExistingAccountLinksIt() {
        val host = LoginStart.host()
        val access = host.open(FragmentType.LOGIN)
        access.fragment<LoginFragment>().requireView().tap(R.id.btn_login_fb)
        val linking = access.dialog<AccountLinkingDialogFragment>().requireView()
        assertEquals(View.VISIBLE, linking.findViewById<View>(R.id.al_btn_google).visibility)
        assertEquals(View.GONE, linking.findViewById<View>(R.id.al_btn_fb).visibility)
        linking.tap(R.id.al_btn_google)
        AppStart.idleUntil { access.isFinishing }
        host.returnFrom(access)
        assertEquals("mario.rossi@example.com", repository.getActiveProfile()?.email)
        assertTrue(requests("/sso/social-login").isNotEmpty())
    }

    @Test
    fun tvPairingDeviceListAndUnpairing() {
        val host = LoginStart.host()
        loggedIn(host, "mario.rossi@example.com")
        val pairing = host.activity.getViewModel<MobilePairingViewModel>()
        var paired: PairingResult? = null
        var devices: List<DevicePaired>? = null
        var unpaired: DevicePaired? = null
        pairing.observePairingDevice(host.activity) { paired = it }
        pairing.observeDevicePaired(host.activity) { devices = it }
        pairing.observeUnpairingDevice(host.activity) { unpaired = it }

        pairing.pairingDevice("999999")
        AppStart.idleUntil { paired != null }
        assertEquals("Codice non valido", (paired as PairingResult.Error).message)
        pairing.pairingDevice("123456")
        AppStart.idleUntil { paired === PairingResult.Success }

        pairing.getDevicePaired()
        AppStart.idleUntil { devices != null }
        assertEquals(listOf("WebOS TV", "Smart TV"), devices!!.map { it.modello })
        pairing.unpairDevice(devices!!.first())
        AppStart.idleUntil { unpaired != null }
        devices = null
        pairing.getDevicePaired()
        AppStart.idleUntil { devices != null }
        assertEquals(listOf("Smart TV"), devices!!.map { it.modello })
    }

    @Test
    fun profiledAdvertisingConsentIsAskedAfterLogin() {
        val host = LoginStart.host()
        val access = host.open(FragmentType.LOGIN)
        val login = access.fragment<LoginFragment>().requireView()
        login.type(R.id.edt_email, "giulia.bianchi@example.com")
        login.type(R.id.edt_pwd, "Password1")
        login.tap(R.id.btn_login)
        val banner = access.dialog<ProfiledAdvBottomSheetFragment>().requireView()
        assertTrue(banner.findViewById<TextView>(R.id.txt_profiled_adv_message).text.startsWith("Vuoi ricevere"))
        assertFalse(access.isFinishing)
        banner.tap(R.id.allow_button)
        AppStart.idleUntil { access.isFinishing && requests("/sso/profiled-adv").isNotEmpty() }
        assertEquals("{\"pubblicitaProfilata\":true}", requests("/sso/profiled-adv").single().body)
    }
}
