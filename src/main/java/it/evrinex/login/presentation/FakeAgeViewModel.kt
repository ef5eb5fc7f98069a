/*
 * Saves a birth date for the active profile and decides whether a FakeAgeDialogInfo flagged for
 * display should be posted. saveBirthDate posts a loading state, then the result of
 * userInfoRepository.setUserBirthDate, or an error when no profile is stored. checkUserAge flags
 * the dialog only when the profile's age is over 100 and more time than the given span has passed
 * since the timestamp stored by updateLastTimeFakeAgeSeen. All work runs on Dispatchers.IO, so
 * LiveData is updated with postValue.
 */
package it.evrinex.login.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.utils.LoginConfiguratorHelper
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FakeAgeViewModel(
    private val userApiHelper: LoginConfiguratorHelper,
    private val loginRepository: LoginRepository,
    private val userInfoRepository: UserInfoRepository
) : ViewModel() {

    private val _saveBirthDateState = MutableLiveData<ResourceState<Boolean>>()
    val saveBirthDateState: LiveData<ResourceState<Boolean>> get() = _saveBirthDateState

    private val _showDialogLiveData = MutableLiveData<FakeAgeDialogInfo>()
    val showDialogLiveData: LiveData<FakeAgeDialogInfo> get() = _showDialogLiveData

    fun saveBirthDate(birthDate: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before any repository call so observers see progress; postValue is
            // needed because this coroutine is not on the main thread.
            _saveBirthDateState.postValue(ResourceState.OnLoading)
            val activeProfile = loginRepository.getActiveProfile()
            val url = userApiHelper.userUpdateUrl()
            val userInfoUrl = userApiHelper.getUserInfoUrl()

            // First name, last name and gender come from the stored profile, so only the birth
            // date differs from what is sent.
            if (activeProfile != null) {
                _saveBirthDateState.postValue(
                        userInfoRepository.setUserBirthDate(
                                url.fullUrl,
                                userInfoUrl.fullUrl,
                                url.domainKey,
                                activeProfile.firstName,
                                activeProfile.lastName,
                                birthDate,
                                activeProfile.gender
                        ))
            } else {
                _saveBirthDateState.postValue(ResourceState.OnError(java.lang.Exception("User not logged")))
            }
        }
    }

    fun checkUserAge(limitTimeSpan: Long = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = loginRepository.getActiveProfile()
            // This flag makes each call post exactly once: either the flagged info or the default
            // one.
            var showDialog = false
            user?.let {
                // Because of short-circuiting, the last-seen timestamp is read only when the age
                // is over 100.
                if (it.age > 100 && canBeShown(limitTimeSpan)) {
                    showDialog = true
                    _showDialogLiveData.postValue(FakeAgeDialogInfo(true, it.firstName))
                }
            }
            if (!showDialog) {
                // Reached when there is no profile, the age is 100 or less, or too little time has
                // passed.
                _showDialogLiveData.postValue(FakeAgeDialogInfo())
            }
        }
    }

    private suspend fun canBeShown(limitTimeSpan: Long = 0): Boolean {
        val currentTime = Date().time
        val lastSeen = getLastTimeFakeAgeSeen()
        // Example: with limitTimeSpan 86400000 and lastSeen an hour ago, the elapsed 3600000 is
        // not greater, so false; with the default 0, any positive elapsed time gives true.
        return (currentTime - lastSeen) > limitTimeSpan
    }

    fun updateLastTimeFakeAgeSeen(time: Long? = Date().time) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null time is stored as 0, so the next canBeShown compares the whole current epoch
            // time against the limit.
            loginRepository.updateLastTimeFakeAgeSeen(time ?: 0L)
        }
    }

    private suspend fun getLastTimeFakeAgeSeen(): Long {
        return loginRepository.getLastTimeFakeAgeSeen()
    }
}
