/*
 * Exposes the user and session state of the login module to the UI through LiveData. Screens
 * register observers with the observe methods, then call trigger methods that query
 * LoginRepository or UserInfoRepository on IO coroutines and post the results to the matching
 * LiveData. Logout depends on the app type. On mobile, the Gigya session is signed out when the
 * user is the active profile, and the user is deleted locally. On TV, the unpairing endpoint is
 * called first, the user is deleted only on success, and the outcome is reported through
 * pairingLiveData. Every deletion posts a ChangeState and the refreshed user map.
 */
package it.evrinex.login.presentation

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.model.response.UserUpdateConf
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.gigya.GigyaManager
import it.evrinex.login.presentation.utils.ChangeState
import it.evrinex.login.presentation.utils.SingleLiveEvent
import it.evrinex.login.remote.model.request.PrivacyUpdateField
import it.evrinex.login.remote.model.request.PrivacyUpdateRequest
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel(
    private val userApiHelper: LoginConfiguratorHelper,
    private val gigyaManager: GigyaManager,
    private val loginRepository: LoginRepository,
    @VisibleForTesting
    internal val userInfoRepository: UserInfoRepository
) : ViewModel() {

    private val userLiveData = MutableLiveData<User?>()
    private val userInfoUpdatedLiveData = MutableLiveData<ResourceState<User?>>()
    private val allUsersLiveData = MutableLiveData<ArrayMap<Int, User>>()
    private val loggedLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the active profile together with a callback, so an observer can run the callback
     * with that profile on the main thread.
     */
    private val userTaskLiveData = SingleLiveEvent<Pair<User?, (User?) -> Unit>>()
    private val changeStateLiveData = MutableLiveData<ChangeState>()
    private val pairingLiveData = MutableLiveData<Pair<Int, Boolean>>()
    /**
     * Triple of whether any user is stored, the operation to run next and the operation to run on
     * cancel. Observers decide which lambda to invoke.
     */
    val needLoginLiveData = MutableLiveData<Triple<Boolean, () -> Unit, () -> Unit>>()

    init {
        // Gigya is initialised only for the mobile app type. TV builds never touch it here, so
        // mobileLogout is the only other Gigya use.
        if (userApiHelper.appType() == AppType.MOBILE)
            gigyaManager.initialize(userApiHelper.gigyaInfos())

        // Collected for the lifetime of viewModelScope. Each emission from the forced-logout flow
        // triggers logout with the emitted value.
        loginRepository.getForcedLogoutDue401()
            .onEach {
                Log.i("TokenAuth", "getForcedLogoutDue401")
                logout(it)
            }
            .launchIn(viewModelScope)
    }

    fun observeUserLiveData(lifecycle: LifecycleOwner, observer: Observer<User?>) {
        this.userLiveData.observe(lifecycle, observer)
    }

    fun observeChangeStateLiveData(lifecycle: LifecycleOwner, observer: Observer<ChangeState>) {
        this.changeStateLiveData.observe(lifecycle, observer)
    }

    fun observeUserInfoUpdatedLiveData(
        lifecycle: LifecycleOwner,
        observer: Observer<ResourceState<User?>>
    ) {
        this.userInfoUpdatedLiveData.observe(lifecycle, observer)
    }

    fun observeAllUsersLiveData(lifecycle: LifecycleOwner, observer: Observer<ArrayMap<Int, User>>) {
        this.allUsersLiveData.observe(lifecycle, observer)
    }

    fun observePairingLiveData(lifecycle: LifecycleOwner, observer: Observer<Pair<Int, Boolean>>) {
        this.pairingLiveData.observe(lifecycle, observer)
    }

    fun observeLoggedLiveData(lifecycle: LifecycleOwner, observer: Observer<Boolean>) {
        this.loggedLiveData.observe(lifecycle, observer)
    }

    fun removeLoggedLiveData(observer: Observer<Boolean>) {
        this.loggedLiveData.removeObserver(observer)
    }

    fun observeUserTaskLiveData(
        lifecycle: LifecycleOwner,
        observer: Observer<Pair<User?, (User?) -> Unit>>
    ) {
        this.userTaskLiveData.observe(lifecycle, observer)
    }

    fun removeUserTaskObserver(observer: Observer<Pair<User?, (User?) -> Unit>>) {
        this.userTaskLiveData.removeObserver(observer)
    }

    fun observeLoginLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Triple<Boolean, () -> Unit, () -> Unit>>
    ) {
        this.needLoginLiveData.observe(lifecycleOwner, observer)
    }

    fun removeLoginObserver(observer: Observer<Triple<Boolean, () -> Unit, () -> Unit>>) {
        this.needLoginLiveData.removeObserver(observer)
    }

    /**
     * Uses a standalone IO scope rather than viewModelScope, so the job is not cancelled when the
     * ViewModel is cleared. postValue is used because it runs off the main thread.
     */
    fun getAllUsers() {
        CoroutineScope(Dispatchers.IO).launch {
            allUsersLiveData.postValue(loginRepository.getAllUsers())
        }
    }

    fun getActiveUser(): User? {
        return loginRepository.getActiveProfile()
    }

    /**
     * The uid is switched before the active profile is read, so the posted user is the newly
     * active one.
     */
    fun changeActiveUser(uid: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            loginRepository.changeActiveProfileUid(uid)
            userLiveData.postValue(loginRepository.getActiveProfile())
        }
    }

    fun findUser(id: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            userLiveData.postValue(loginRepository.findUserById(id))
        }
    }

    /**
     * changeState starts its own coroutine, so the ChangeState read of the active profile is not
     * ordered relative to the deletion below. The user map is posted only after deleteUserById
     * returns.
     */
    private fun deleteUser(id: Int, message: String? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            changeState(false, message)
            loginRepository.deleteUserById(id)
            allUsersLiveData.postValue(loginRepository.getAllUsers())
        }
    }

    @VisibleForTesting
    fun getUserInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("AppLogger","USER INFO PERFORM")
            // The URL object supplies both the endpoint and the domain key sent with the request.
            val url =
                userApiHelper.getUserInfoUrl()
            // Observers receive the whole ResourceState, so they see failures as well as the
            // updated user.
            userInfoUpdatedLiveData.postValue(
                userInfoRepository.updateActiveUserInfo(
                    url.fullUrl,
                    url.domainKey
                )
            )
        }
    }

    /**
     * Logged means at least one user is stored, not that an active profile is set.
     */
    fun isLogged() {
        CoroutineScope(Dispatchers.IO).launch {
            loggedLiveData.postValue(loginRepository.getAllUsers().isNotEmpty())
        }
    }

    /**
     * The result is discarded, so observers learn of changes only through whatever the repository
     * itself updates.
     */
    fun refreshUserInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            userInfoRepository.refreshUserInfo(
                userApiHelper.getUserInfoUrl().fullUrl,
                userApiHelper.getUserInfoUrl().domainKey
            )
        }
    }

    fun performUserTask(task: (User?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            userTaskLiveData.postValue(Pair(loginRepository.getActiveProfile(), task))
        }
    }

    /**
     * Returns the last value delivered by isLogged. It is false before the first post, and a value
     * still pending from postValue is not yet visible.
     */
    fun cachedIsUserLogged(): Boolean {
        return loggedLiveData.value ?: false
    }

    fun checkUserLogged(nextOperation: () -> Unit, cancelOperation: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Checked fresh from storage instead of using the cached loggedLiveData value.
            val logged = loginRepository.getAllUsers().isNotEmpty()
            needLoginLiveData.postValue(Triple(logged, nextOperation, cancelOperation))
        }
    }

    fun changeState(logged: Boolean, message: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            changeStateLiveData.postValue(
                ChangeState(
                    logged,
                    loginRepository.getActiveProfile(),
                    message
                )
            )
        }
    }

    /**
     * Resolves the active profile's uid and delegates to the uid overload.
     */
    fun logout(message: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            logout(loginRepository.getActiveProfileUid(), message)
        }
    }

    fun logout(uid: Int, message: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // If no stored user has this uid, nothing happens and no LiveData is posted.
            loginRepository.findUserById(uid)?.let { userToLogout: User ->
                if (isMobile()) mobileLogout(userToLogout, message)
                else tvLogout(
                    userToLogout,
                    message
                )
            }
        }
    }

    /**
     * Null when the update dialog is disabled, when there is no active profile or userUpdate list,
     * or when no entry is a privacy update. Otherwise it is the first privacy entry.
     */
    val updatePrivacyForCurrentUser: UserUpdateConf?
        get() {
            if(!userApiHelper.isUserUpdateDialogActive()) return null

            return loginRepository.getActiveProfile()?.userUpdate?.firstOrNull { userUpdateConf: UserUpdateConf ->
                userUpdateConf.isPrivacyUserUpdate()
            }
        }

    fun privacyUpdate(
        userUpdateConf: UserUpdateConf,
        defaultMessage: String?,
        action: (message: String?) -> Unit
    ) {
        // Runs on Main so that action is invoked on the main thread. Only the network call is
        // moved to IO.
        viewModelScope.launch(Dispatchers.Main) {
            val url = userApiHelper.getPrivacyUpdateApiUrl()
            val state = withContext(Dispatchers.IO) {
                // The request carries the button's code and value as a single field plus the
                // conf's userDataToken. Without an active user, an empty auth token is sent.
                userInfoRepository.updatePrivacy(
                    url.fullUrl,
                    getActiveUser()?.authToken ?: "",
                    url.domainKey,
                    PrivacyUpdateRequest(
                        listOf(PrivacyUpdateField(userUpdateConf.button?.code, userUpdateConf.button?.value)),
                        userUpdateConf.userDataToken
                    )
                )
            }
            // States other than OnSuccess and OnError invoke no action at all.
            if (state is ResourceState.OnSuccess) {
                action(state.value.message)
                // refreshUserInfo only launches a separate coroutine, so this block returns
                // immediately without waiting for the refresh.
                withContext(Dispatchers.IO) {
                    refreshUserInfo()
                }
            } else {
                if (state is ResourceState.OnError) {
                    val errMessage: String? = state.error.message
                    // A blank message, or one containing "not found", falls back to
                    // defaultMessage. For example, "User not found" yields defaultMessage, while
                    // "Invalid token" is shown as is.
                    action(
                        if (errMessage.isNullOrBlank() || errMessage.contains(
                                "not found"
                            )
                        ) {
                            defaultMessage
                        } else {
                            errMessage
                        }
                    )
                }
            }
        }
    }

    private suspend fun tvLogout(userToLogout: User, message: String? = null) {
        // The user's own auth token identifies the pairing to remove on the server.
        val success = userInfoRepository.unpairing(
            userApiHelper.unpairing().fullUrl,
            userApiHelper.unpairing().domainKey,
            userToLogout.authToken
        ) is ResourceState.OnSuccess
        if (success) {
            deleteUser(userToLogout.uid, message)
        }
        // Posted whether or not unpairing succeeded, so observers get the uid with a false flag on
        // failure. On failure the local user is kept.
        pairingLiveData.postValue(Pair(userToLogout.uid, success))
    }

    private fun mobileLogout(userToLogout: User, message: String? = null) {
        // Only the active profile's Gigya session is signed out. Removing another profile is
        // purely local.
        if (loginRepository.getActiveProfileUid() == userToLogout.uid) gigyaManager.logout()
        deleteUser(userToLogout.uid, message)
    }

    /**
     * Without an active user, the remote check is skipped, but the stored user map is still
     * posted.
     */
    fun getPairedUsers() {
        viewModelScope.launch(Dispatchers.IO) {
            if(getActiveUser() != null) {
                // The token argument is obtained by refreshing first. After a failed refresh, the
                // empty string from refreshTokenUpdate is sent.
                userInfoRepository.getPairedUsers(
                    userApiHelper.getPairedUsersUrl().fullUrl,
                    userApiHelper.getPairedUsersUrl().domainKey,
                    refreshTokenUpdate()
                ).let {
                    if (it is ResourceState.OnSuccess) checkPairedUsers(it.value.ua)
                }
            }
            // Runs after checkPairedUsers finishes, because that call suspends, so observers see
            // the map after the paired set is refreshed.
            allUsersLiveData.postValue(loginRepository.getAllUsers())
        }
    }

    // Refreshes the active user's token; returns an empty string when the refresh fails.
    private suspend fun refreshTokenUpdate(): String = loginRepository.refreshToken(
        userApiHelper.refreshTokenUrl().fullUrl,
        userApiHelper.refreshTokenUrl().domainKey,
        getActiveUser()?.refreshToken ?: "",
        AppIdParams(
            loginRepository.getAppId(
                userApiHelper.appIdUrl().fullUrl,
                userApiHelper.appIdUrl().domainKey
            ),
            userApiHelper.appIdUrl().fullUrl,
            userApiHelper.appIdUrl().domainKey
        )
    ).let {
        // On success the refreshed token string is returned, otherwise an empty string is
        // returned.
        if (it is ResourceState.OnSuccess) it.value else ""
    }

    private suspend fun checkPairedUsers(remoteActiveUsers: List<String>) {
        // Keeps the local users whose ua appears in the server list. For example, local {1: ua
        // "a", 2: ua "b"} with remote ["b"] gives {2: user b}, which is handed to
        // refreshPairedUsers.
        ArrayMap<Int, User>().let { pairedUsers ->
            loginRepository.getAllUsers().forEach { (key: Int, user: User) ->
                if (remoteActiveUsers.contains(user.ua)) pairedUsers.put(
                    key,
                    user
                )
            }
            loginRepository.refreshPairedUsers(pairedUsers)
        }
    }

    /**
     * Same check as in init, used to choose between mobileLogout and tvLogout.
     */
    private fun isMobile() = userApiHelper.appType() == AppType.MOBILE
}
