package it.evrinex.login

import android.app.Application
import android.widget.TextView
import it.evrinex.login.LoginStart.dialog
import it.evrinex.login.LoginStart.fragment
import it.evrinex.login.LoginStart.tap
import it.evrinex.login.LoginStart.type
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.ui.AccessActivity.Companion.FragmentType
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.raiplaysound.AppStart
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
}
