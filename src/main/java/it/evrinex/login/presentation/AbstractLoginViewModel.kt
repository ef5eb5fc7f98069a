/*
 * Drives e-mail login for a screen. login first posts LOADING, then authenticates through the
 * repository on an IO coroutine. It maps the returned ResourceState to a LoginResult paired with
 * the raw Login and hands every state to the subclass through postLoginLiveData. For TV apps an
 * app id is fetched first and sent along with the credentials, and on success the token and
 * profile are saved before SUCCESS is posted.
 */
package it.evrinex.login.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.model.response.Raisso
import it.evrinex.login.domain.utils.ERROR_LOGIN_ACTIVATION_REQUIRED
import it.evrinex.login.domain.utils.ERROR_LOGIN_NO_USER
import it.evrinex.login.domain.utils.ERROR_LOGIN_NO_USER_DOMAIN
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.utils.LoginResult
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbstractLoginViewModel(
    private val userApiHelper: LoginConfiguratorHelper,
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * A KO response is classified by its detail. Any other response counts as success only when it
     * carries a profile; for example, a response of "OK" with a null raisso gives FAIL, with the
     * Login still attached.
     */
    private suspend fun onLoginResponse(loginResponse: ResourceState<Login>): Pair<LoginResult, Login?> =
        when (loginResponse) {
            is ResourceState.OnError -> Pair(LoginResult.FAIL, null)
            is ResourceState.OnSuccess -> if (loginResponse.value.response == "KO") when (loginResponse.value.detail) {
                /** Non so se effettivamente ci entra mai **/
                ERROR_LOGIN_NO_USER -> Pair(LoginResult.NO_USER, loginResponse.value)
                ERROR_LOGIN_NO_USER_DOMAIN -> Pair(LoginResult.NO_USER_DOMAIN, loginResponse.value)
                ERROR_LOGIN_ACTIVATION_REQUIRED -> Pair(LoginResult.ACTIVATION_REQUIRED, loginResponse.value)
                else -> Pair(LoginResult.FAIL, loginResponse.value)
            } else {
                // The profile is saved before SUCCESS is returned, so observers see SUCCESS only
                // after saveUser has returned.
                loginResponse.value.raisso?.let { userProfile ->
                    addNewUser(loginResponse.value.authorization, userProfile)
                    Pair(LoginResult.SUCCESS, loginResponse.value)
                } ?: Pair(LoginResult.FAIL, loginResponse.value)
            }
            /**
             * Non so se effettivamente ci entra mai, dovrebbe ritornare in OnError
             */
            else -> Pair(LoginResult.FAIL, null)
        }

    fun login(email: String?, pwd: String?) {

        /** SET on loading value for LiveData object **/
        postLoginLiveData(Pair(LoginResult.LOADING, null))

        // With an empty email or password FAIL follows LOADING, so that state is always
        // replaced.
        if (!email.isNullOrEmpty() && !pwd.isNullOrEmpty())
            // Work runs on Dispatchers.IO, so postLoginLiveData is called off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                val loginServiceUrl = userApiHelper.loginServiceUrl()
                // Only TV apps resolve and send AppIdParams; other app types pass null.
                val authResponse: ResourceState<Login> =
                    loginRepository.loginWithMail(
                        loginServiceUrl.fullUrl,
                        loginServiceUrl.domainKey,
                        email,
                        pwd,
                        if(userApiHelper.appType() == AppType.TV) getAppId() else null
                    )
                val loginResult = onLoginResponse(authResponse)

                /** SET LiveData object **/
                postLoginLiveData(loginResult)
            }
        else
            postLoginLiveData(Pair(LoginResult.FAIL, null))
    }

    private suspend fun addNewUser(token: String?, user: Raisso) {
        loginRepository.saveUser(token, user)
    }

    /**
     * Bundles the fetched app id with the same URL and domain key that were used to request it.
     */
    private suspend fun getAppId(): AppIdParams {
        val url = userApiHelper.appIdUrl().run { this.fullUrl to this.domainKey }
        val appId = loginRepository.getAppId(url.first, url.second)
        return AppIdParams(appId, url.first, url.second)
    }

    /**
     * Receives LOADING first and then the outcome, possibly from a background thread.
     */
    abstract fun postLoginLiveData(result: Pair<LoginResult, Login?>)

}
