package it.evrinex.login.remote.utils

import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** When the authenticator gives up and drops the user (its refresh on 401 is a job in LoginJobsTest). */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {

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

    private fun login() {
        val url = get<LoginConfiguratorHelper>(LoginConfiguratorHelper::class.java).loginServiceUrl()
        runBlocking {
            val login = (repository.loginWithMail(url.fullUrl, url.domainKey, "mario.rossi@example.com", "Password1", null)
                    as ResourceState.OnSuccess<Login>).value
            repository.saveUser(login.authorization, login.raisso)
        }
    }

    private fun unauthorized(token: String?, prior: Response? = null) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/sso/userinfo").apply { token?.let { header("x-auth-token", it) } }.build())
        .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").priorResponse(prior).build()

    @Test
    fun noTokenOrThirdFailureDropsTheUser() {
        var fetched = false
        RaiPlaySoundConfiguration.fetch({ fetched = true }, { error("config not fetched") })
        AppStart.idleUntil { fetched }
        val authenticator = TokenAuthenticator(repository, get(LoginConfiguratorHelper::class.java))
        login()
        assertNull(authenticator.authenticate(null, unauthorized(null)))
        assertNull(repository.getActiveProfile())

        login()
        val token = repository.getActiveProfile()!!.authToken
        assertNull(authenticator.authenticate(null, unauthorized(token, unauthorized(token, unauthorized(token)))))
        assertNull(repository.getActiveProfile())
    }
}
