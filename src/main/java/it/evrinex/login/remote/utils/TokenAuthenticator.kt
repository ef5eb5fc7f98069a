/*
 * Answers OkHttp authentication challenges in one of two ways: it refreshes the auth token through
 * the login repository and retries the request, or it deletes the active user. The user is deleted
 * when the failed request carried no token or when the retries are used up. runBlocking bridges
 * the repository's suspend calls into the blocking authenticate callback. TV apps also fetch an
 * app id before the refresh.
 */
package it.evrinex.login.remote.utils

import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Deprecated(message = "apps should implement their own authenticator")
class TokenAuthenticator(
    private val repository: LoginRepository,
    private val userApiHelper: LoginConfiguratorHelper
) : Authenticator {

    private val maxAttempts = 3

    override fun authenticate(route: Route?, response: Response): Request? {
        // Counts this response plus every prior response in its chain. A third challenge in a row
        // gives 3, which reaches maxAttempts, so the user is removed.
        val respCount = responseCount(response)
        val token = response.request.header("x-auth-token")
        when {
            token.isNullOrBlank() -> removeUser()

            // A failed refresh yields an empty string, and that empty string is still sent as the
            // token on the retry.
            respCount < maxAttempts -> getUpdatedToken().also {
                return response.request.newBuilder().run {
                    header("x-auth-token", it)
                    build()
                }
            }

            else -> removeUser()
        }
        // Returning null makes OkHttp stop retrying and hand back the failing response.
        return null
    }

    private fun responseCount(response: Response): Int {
        var count = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            count++
            priorResponse = priorResponse.priorResponse
        }
        return count
    }

    private fun getUpdatedToken(): String {
        return runBlocking {
            // With no active profile, an empty refresh token is sent.
            val refreshToken = repository.getActiveProfile()?.refreshToken ?: ""
            val urlConfig = userApiHelper.refreshTokenUrl()
            val url = urlConfig.fullUrl
            val apiKey = urlConfig.domainKey
            val appIdParams = if (userApiHelper.appType() != AppType.TV) null else getAppId()

            when (val result = repository.refreshToken(url, apiKey, refreshToken, appIdParams)) {
                is ResourceState.OnSuccess -> result.value
                else -> ""
            }
        }
    }

    private suspend fun getAppId(): AppIdParams {
        val urlConfig = userApiHelper.appIdUrl()
        val fullUrl = urlConfig.fullUrl
        val apiKey = urlConfig.domainKey

        val appId = repository.getAppId(fullUrl, apiKey)
        return AppIdParams(appId, fullUrl, apiKey)
    }

    private fun removeUser() {
        runBlocking { repository.deleteUserById(repository.getActiveProfileUid()) }
    }
}
