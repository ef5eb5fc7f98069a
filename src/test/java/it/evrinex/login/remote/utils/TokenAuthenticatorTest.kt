package it.evrinex.login.remote.utils

import android.app.Application
import it.evrinex.login.LoginStart
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** When the authenticator refreshes the token and retries, and when it gives up and drops the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenAuthenticatorTest {

    private lateinit var repository: LoginRepository
    private lateinit var authenticator: TokenAuthenticator

    @Before
    fun start() {
        LoginStart.start()
        repository = get(LoginRepository::class.java)
        authenticator = TokenAuthenticator(repository, get(LoginConfiguratorHelper::class.java))
        login()
    }

    private fun login() {
        val url = get<LoginConfiguratorHelper>(LoginConfiguratorHelper::class.java).loginServiceUrl()
        runBlocking {
            val login = (repository.loginWithMail(url.fullUrl, url.domainKey, "mario.rossi@example.com", "Password1", null)
                    as ResourceState.OnSuccess<Login>).value
            repository.saveUser(login.authorization, login.raisso)
        }
    }

    @After
    fun stop() = stopKoin()

    private fun unauthorized(token: String?, prior: Response? = null) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/sso/userinfo").apply { token?.let { header("x-auth-token", it) } }.build())
        .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").priorResponse(prior).build()

    @Test
    fun firstFailuresRefreshTheTokenAndRetry() {
        val old = repository.getActiveProfile()!!.authToken
        val retry = authenticator.authenticate(null, unauthorized(old, unauthorized(old)))!!
        val fresh = retry.header("x-auth-token")!!
        assertNotEquals(old, fresh)
        assertEquals(fresh, repository.getActiveProfile()!!.authToken)
    }

    @Test
    fun noTokenOrThirdFailureDropsTheUser() {
        assertNull(authenticator.authenticate(null, unauthorized(null)))
        assertNull(repository.getActiveProfile())

        login()
        val token = repository.getActiveProfile()!!.authToken
        assertNull(authenticator.authenticate(null, unauthorized(token, unauthorized(token, unauthorized(token)))))
        assertNull(repository.getActiveProfile())
    }
}
