/*
 * Decides whether a profiled-advertising consent banner should be shown, and sends the user's
 * consent answer. checkPubblicitaProfilataIsAccepted reads the configuration and the active
 * profile, may apply a time gate, and then calls checkProfileAdv to query the remote consent
 * state. Each branch ends by posting one Boolean to showBannerLiveData, which views receive
 * through observeShowBannerLiveData. saveUserConsent writes the answer through the same configured
 * URL and only logs failures.
 */
package it.evrinex.login.presentation

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvProfiledViewModel(
    private val userApiHelper: LoginConfiguratorHelper,
    private val loginRepository: LoginRepository,
    private val userInfoRepository: UserInfoRepository
) : ViewModel() {

    /**
     * Written only with postValue, because the writers run on IO coroutines rather than on the
     * main thread.
     */
    private val showBannerLiveData = MutableLiveData<Boolean>()

    fun getBannerMessage(): String {
        return userApiHelper.advProfiledBannerMessage()
    }

    fun observeShowBannerLiveData(lifecycle: LifecycleOwner, observer: Observer<Boolean>) {
        showBannerLiveData.observe(lifecycle, observer)
    }

    fun checkPubblicitaProfilataIsAccepted(forceUpdate: Boolean) {
        if (userApiHelper.isAdvProfileBannerActive()) {
            CoroutineScope(Dispatchers.IO).launch {

                var profile = loginRepository.getActiveProfile()
                if (profile != null) {
                    // A forced update is only performed once the check timer has elapsed
                    if (forceUpdate) {
                        val date = Date()
                        // Date().time is in milliseconds, and the difference is compared directly
                        // with the timer, so the timer must use the same unit; for example, a last
                        // check 90,000,000 ms ago passes a timer of 86,400,000.
                        val elapsed = date.time - profile.privacyPubblicitaIsAcceptedLastCheck
                        if (elapsed >= userApiHelper.advProfiledBannerCheckTimer()) {
                            checkProfileAdv(forceUpdate = true, profile.authToken)
                        } else {
                            showBannerLiveData.postValue(false)
                        }
                    } else {
                        checkProfileAdv(forceUpdate = false, profile.authToken)
                    }
                }else{
                    showBannerLiveData.postValue(false)
                }

            }
        }else{
            showBannerLiveData.postValue(false)
        }
    }

    /**
     * The banner is shown when the service reports false, so a successful true hides it; any
     * non-success result also hides it, so an error never prompts the user.
     */
    private suspend fun checkProfileAdv(forceUpdate: Boolean, token: String) {
        val url = userApiHelper.profiledAdvAcceptedUrl()
        val res = userInfoRepository.getProfiledAdv(url.fullUrl, token, url.domainKey, forceUpdate)

        if (res is ResourceState.OnSuccess) {
            showBannerLiveData.postValue(!res.value)
        } else {
            Log.e("ERROR", "Error while called loginRepository.getProfiledAdv")
            showBannerLiveData.postValue(false)
        }
    }

    /**
     * Runs in the background and never touches showBannerLiveData, so observers keep their last
     * value; a missing profile or a failed request is only logged.
     */
    fun saveUserConsent(consent: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val url = userApiHelper.profiledAdvAcceptedUrl()
            loginRepository.getActiveProfile()?.let {
                val res = userInfoRepository.setProfiledAdv(url.fullUrl, it.authToken, url.domainKey, consent)
                if (res is ResourceState.OnSuccess) {
                    //DO NOTHING
                } else {
                    Log.e("ERROR", "Error while called loginRepository.setProfiledAdv")
                }
            } ?: run {
                Log.e("ERROR", "Error while called saveUserConsent: user not logged")
            }
        }
    }
}
