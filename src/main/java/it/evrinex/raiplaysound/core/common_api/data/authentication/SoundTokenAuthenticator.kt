/*
 * OkHttp authenticator that, when a request is challenged, refreshes the active profile's session
 * token and retries the request with the new token in the x-auth-token header. authenticate hands
 * off to refreshTokenAndRedoLastCall, which blocks while the repository calls the refresh
 * endpoint, adding app id parameters only for the TV app type. A 401 from the refresh endpoint
 * starts a background forced logout, and a 5xx error gets one more attempt. Any other outcome
 * returns null, which tells OkHttp to stop and deliver the original response.
 */
package it.evrinex.raiplaysound.core.common_api.data.authentication

import it.evrinex.login.data.model.ApiErrorException
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.ApiUrl
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class SoundTokenAuthenticator constructor(
    private val loginRepository: LoginRepository,
    private val userApiHelper: LoginConfiguratorHelper
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return refreshTokenAndRedoLastCall(response, userApiHelper.refreshTokenUrl())
    }

    /**
     * retryOn500 bounds the recursion: the retry passes false, so a 5xx leads to at most two
     * refresh calls.
     */
    private fun refreshTokenAndRedoLastCall(response: Response, refreshTokenUrl: ApiUrl.UserApiWithKeyUrl, retryOn500: Boolean = true): Request? {
        var newRequest: Request? = null
        // OkHttp calls authenticate synchronously, so runBlocking waits here while the suspend
        // calls run on an IO thread.
        val newToken = runBlocking(Dispatchers.IO) {
            val user = loginRepository.getActiveProfile()
            // With no profile or no stored refresh token, an empty string is sent.
            val refresh = user?.refreshToken ?: ""
            loginRepository.refreshToken(
                url = refreshTokenUrl.fullUrl,
                domainApiKey = refreshTokenUrl.domainKey,
                refreshToken = refresh,
                appIdParams = if(userApiHelper.appType() == AppType.TV) getAppId() else null
            )
        }
        when (newToken) {
            is ResourceState.OnSuccess -> {
                // An empty token is treated like a failure, so newRequest stays null.
                if (newToken.value.isNotEmpty()) {
                    newRequest = response.request
                        .newBuilder()
                        .header("x-auth-token", newToken.value)
                        .build()
                }
            }
            is ResourceState.OnError -> {
                when (val err = newToken.error) {
                    is ApiErrorException -> {
                        if (err.status == 401) {
                            // The logout is launched without waiting, so null is returned straight
                            // away.
                            CoroutineScope(Dispatchers.IO).launch {
                                loginRepository.forceLogout(err.error?.message.orEmpty())
                            }
                        } else if(err.status >= 500 && retryOn500){
                            // server errors get a single further refresh attempt
                            newRequest = refreshTokenAndRedoLastCall(response, refreshTokenUrl, false)
                        }
                    }
                }
            }
            else -> {}
        }
        return newRequest
    }

    private suspend fun getAppId(): AppIdParams{
        val url = userApiHelper.appIdUrl()
        val microAppId = loginRepository.getAppId(
            url.fullUrl,
            domainApiKey = url.domainKey
        )
        return AppIdParams(microAppId, url.fullUrl, url.domainKey)
    }

}
