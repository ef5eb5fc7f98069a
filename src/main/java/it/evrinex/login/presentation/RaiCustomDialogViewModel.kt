/*
 * Decides whether a user-update dialog should be shown and publishes that decision through a
 * LiveData that screens subscribe to and unsubscribe from. checkUserUpdate runs in an IO
 * coroutine. It posts a filled RaiCustomDialogUserInfo only when all of these hold: the active
 * profile has a non-empty userUpdate, configuration enables the dialog, the raw user-info fetch
 * succeeds, and a dialog URL is configured. Every other path posts show = false.
 * resetUserUpdateDialog clears the published value and can also reset the stored update in the
 * repository.
 */
package it.evrinex.login.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class RaiCustomDialogViewModel(
        private val configuratorHelper: LoginConfiguratorHelper,
        private val loginRepository: LoginRepository,
        private val userInfoRepository: UserInfoRepository) : ViewModel() {

    /**
     * Only this class's reset method writes this flag, and it only sets it to false.
     */
    var isDialogOpen = false

    /*
     * Livedata per osservare i dati relativi al dialog
     */
    private val showRaiCustomDialogLiveData = MutableLiveData<RaiCustomDialogUserInfo>()

    /**
     * LiveData hands its latest value to an observer once it becomes active, so an observer added
     * after checkUserUpdate has posted still gets the decision.
     */
    fun observeShowRaiCustomDialogLiveData(
            lifecycleOwner: LifecycleOwner,
            observer: Observer<RaiCustomDialogUserInfo>
    ) {
        showRaiCustomDialogLiveData.observe(lifecycleOwner, observer)
    }

    fun removeShowRaiCustomDialogObserver(observer: Observer<RaiCustomDialogUserInfo>) {
        showRaiCustomDialogLiveData.removeObserver(observer)
    }

    fun checkUserUpdate() {
        // The scope is created here rather than taken from viewModelScope, so clearing the
        // ViewModel does not cancel this job.
        CoroutineScope(Dispatchers.IO).launch {
            val activeProfile = loginRepository.getActiveProfile()
            activeProfile?.userUpdate?.let { userUpdate ->
                if (userUpdate.isNotEmpty() &&
                        configuratorHelper.isUserUpdateDialogActive()
                ) {
                    val userInfoUrl = configuratorHelper.getUserInfoUrl()
                    val userInfo = withContext(Dispatchers.IO) {
                        userInfoRepository.getUserInfoRaw(
                                userInfoUrl.fullUrl,
                                domainApiKey = userInfoUrl.domainKey
                        )
                    }

                    val url = configuratorHelper.getUserUpdateDialogUrl()
                    if (userInfo is ResourceState.OnSuccess && !url.isNullOrEmpty()
                    ) {
                        // postValue is used because this runs off the main thread, where setValue
                        // would throw.
                        showRaiCustomDialogLiveData.postValue(
                            RaiCustomDialogUserInfo(
                                show = true,
                                userToken = activeProfile.authToken,
                                userUpdateData = userInfo.value.toStringUTF8(),
                                webViewUrl = url,
                                timeout = configuratorHelper.getUserUpdateDialogTimeout()

                            )
                        )
                        // Returning here skips the show = false post below.
                        return@launch
                    }
                }
            }
            // This is reached when there is no profile, userUpdate is null or empty, the dialog is
            // disabled, the fetch is not OnSuccess, or the URL is null or empty.
            showRaiCustomDialogLiveData.postValue(RaiCustomDialogUserInfo(false))
        }
    }

    /**
     * Reads the bytes currently held in the source's buffer as UTF-8. Any exception yields an
     * empty string, so the dialog still opens with empty data.
     */
    private fun ResponseBody.toStringUTF8() = try {
        source().buffer.readUtf8()
    } catch (e: Exception) {
        ""
    }

    fun resetUserUpdateDialog(forceRefreshUserInfo: Boolean) {
        isDialogOpen = false
        // Observers receive null here, so they must handle a null value even though the observer
        // type is non-null.
        showRaiCustomDialogLiveData.postValue(null)
        if (forceRefreshUserInfo) {
            // The reset is launched without being awaited, so a checkUserUpdate called right after
            // may run before it completes.
            CoroutineScope(Dispatchers.IO).launch {
                loginRepository.resetUserUpdate()
            }
        }
    }
}
