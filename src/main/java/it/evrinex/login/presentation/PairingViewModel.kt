/*
 * Runs a pin-based pairing login and exposes its progress through two LiveData fields that views
 * observe. initPairing posts a loading state, fetches an app id, then posts the pairing result.
 * checkPairing asks the server about the pin and keeps rechecking after a configured delay until
 * the answer reads PAIRED; an error result restarts initPairing instead. On PAIRED, the returned
 * refresh token is exchanged for a token, the user is added by that token, and the user or null is
 * posted.
 */
package it.evrinex.login.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.model.response.CheckPairing
import it.evrinex.login.domain.model.response.InitPairing
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PairingViewModel(
    private val apiHelper: LoginConfiguratorHelper,
    private val loginRepository: LoginRepository,
    private val userInfoRepository: UserInfoRepository
) : ViewModel() {

    /**
     * Observers first see OnLoading, then whatever state the repository returned.
     */
    private val initPairingLivedata: MutableLiveData<ResourceState<InitPairing>> = MutableLiveData()
    /**
     * Observers must handle null, which is posted when the token refresh or the profile lookup
     * does not succeed.
     */
    private val loginPairingLivedata: MutableLiveData<User> = MutableLiveData()
    /**
     * Only checkPairingLoop launches here, so cancelling its children drops pending retries while
     * the scope stays usable for later ones.
     */
    private val checkPairingScope = CoroutineScope(Dispatchers.Default)

    fun observeInitPairing(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ResourceState<InitPairing>>
    ) {
        initPairingLivedata.observe(lifecycleOwner, observer)
    }

    fun observeLoginWithPairing(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<User>
    ) {
        loginPairingLivedata.observe(lifecycleOwner, observer)
    }

    fun initPairing() {
        initPairingLivedata.postValue(ResourceState.OnLoading)
        CoroutineScope(Dispatchers.Default).launch {
            val state = loginRepository.initPairing(
                url = apiHelper.initPairingUrl().fullUrl,
                appIdParams = getAppId(),
                domainApiKey = apiHelper.initPairingUrl().domainKey
            )
            initPairingLivedata.postValue(state)
        }
    }

    /**
     * The app id is returned together with the same URL and domain key used to fetch it, and is
     * fetched again on each call.
     */
    private suspend fun getAppId(): AppIdParams {
        val appIdUrl = apiHelper.appIdUrl()
        val appId = loginRepository.getAppId(appIdUrl.fullUrl, appIdUrl.domainKey)
        return AppIdParams(appId, appIdUrl.fullUrl, appIdUrl.domainKey)
    }

    /**
     * This first check runs in its own scope, not checkPairingScope, so stopCheckPairing cannot
     * cancel it, only the retries it schedules.
     */
    fun checkPairing(pin: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            executeCheckPairing(pin)
        }
    }

    fun stopCheckPairing() {
        checkPairingScope.coroutineContext.cancelChildren()
    }

    private fun checkPairingLoop(pin: Int) {
        checkPairingScope.launch {
            // Converts seconds to milliseconds, e.g. a setting of 5 waits 5000 ms before checking
            // the same pin again.
            delay(TimeUnit.SECONDS.toMillis(apiHelper.pairingRetrySeconds().toLong()))
            executeCheckPairing(pin)
        }
    }

    private suspend fun executeCheckPairing(pin: Int) {
        val state = loginRepository.checkPairing(
            url = apiHelper.checkPairingUrl().fullUrl,
            pin = pin,
            domainApiKey = apiHelper.checkPairingUrl().domainKey
        )

        // The safe cast gives null for any non-success state, so only a success whose message is
        // exactly PAIRED takes the first branch.
        val stateSuccess = state as? ResourceState.OnSuccess
        val statusResponse = stateSuccess?.value?.message
        if (statusResponse == "PAIRED") {
            onCheckSuccess(state.value)
        } else if (state is ResourceState.OnError) {
            // TODO error case, we reset the process
            initPairing()
        } else {
            // Any other success message, or a state that is neither success nor error, schedules
            // another delayed check.
            checkPairingLoop(pin = pin)
        }
    }

    private fun onCheckSuccess(response: CheckPairing) {
        CoroutineScope(Dispatchers.Default).launch {
            // The refresh token comes from the pairing response.
            val state = loginRepository.refreshToken(
                url = apiHelper.refreshTokenUrl().fullUrl,
                domainApiKey = apiHelper.refreshTokenUrl().domainKey,
                refreshToken = response.rtkn,
                appIdParams = getAppId(),
                updateActiveUserToken = false
            )
            if (state !is ResourceState.OnSuccess) {
                // TODO QUI VA GESTITO L'ERRORE SE REFRESH TOKEN FALLISCE
                loginPairingLivedata.postValue(null)
                return@launch
            }

            // The token passed here is the value returned by the refresh call.
            val stateProfile = userInfoRepository.addUserByToken(
                url = apiHelper.getUserInfoUrl().fullUrl,
                domainApiKey = apiHelper.getUserInfoUrl().domainKey,
                token = state.value,
                refreshToken = response.rtkn
            )

            loginPairingLivedata.postValue((stateProfile as? ResourceState.OnSuccess)?.value)
        }
    }
}
