/*
 * Wraps the LoginRemoteDataSource calls in ResourceState results and keeps the signed-in users in
 * SharedPreferences. Every remote method catches exceptions and returns OnError instead of
 * throwing. Methods that take AppIdParams first catch InvalidAppIdException, get a new id through
 * getRemoteAppId (which also stores it) and repeat the same call with that id. Users are stored as
 * one Gson JSON map from uid to User, with the active uid kept separately. Each read deserializes
 * the whole map again, so a changed User is kept only after saveUser or updateActiveUser writes
 * the map back.
 */
package it.evrinex.login.data

import android.content.SharedPreferences
import android.os.Build
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.evrinex.login.data.model.mapper.mapToDomain
import it.evrinex.login.data.model.mapper.mapToEntity
import it.evrinex.login.data.model.mapper.mapToUser
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.model.request.SocialLoginFromGigya
import it.evrinex.login.domain.model.response.AppId
import it.evrinex.login.domain.model.response.CheckPairing
import it.evrinex.login.domain.model.response.InitPairing
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.model.response.Raisso
import it.evrinex.login.domain.model.response.Registration
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.remote.model.response.InvalidAppIdException
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * This key is also read by LoginLocalRepositoryImpl, so both classes must use the same
 * ArrayMap<Int, User> JSON format.
 */
internal const val USER_KEY = "user"

/**
 * The methods below use the literal "active_user_id", which has the same value as this key.
 */
internal const val ACTIVE_USER_ID_KEY = "active_user_id"

/**
 * getAppId treats a stored value of -1 as "no app id cached".
 */
internal const val APP_ID_KEY = "appId"

private const val LAST_TIME_SEEN_TAG = "last_time_seen"

open class LoginRepositoryImpl(
    private val loginRemoteDataSource: LoginRemoteDataSource,
    private val sharedPreferences: SharedPreferences
) : LoginRepository {
    /**
     * The flow is created with no replay and no buffer. Because of that, emit in forceLogout
     * suspends until every current collector has the message, and a message emitted while nobody
     * collects is lost.
     */
    private val mutableForcedLogoutDue401: MutableSharedFlow<String> = MutableSharedFlow()
    override fun getForcedLogoutDue401(): SharedFlow<String> =
        mutableForcedLogoutDue401.asSharedFlow()

    override fun getActiveProfile(): User? {
        return findUserById(getActiveProfileUid())
    }
    /**
     * This returns 0 when no uid has been stored, and findUserById(0) then gives null unless a
     * user with uid 0 exists.
     */
    override fun getActiveProfileUid(): Int =
        sharedPreferences.getInt("active_user_id", 0)

    override suspend fun loginSocial(url: String, socialLoginRequest: SocialLoginFromGigya): ResourceState<Login> {
        return try {
            val response = loginRemoteDataSource.loginSocial(url, socialLoginRequest.mapToEntity())
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    // Fetches a fresh app id and retries the task with it
    private suspend fun <T> performRefreshAppId(appIdParams: AppIdParams?, task: suspend (AppIdParams) -> ResourceState<T>): ResourceState<T> {
        // Without params there is no app id to refresh, so the caller gets a bare Exception
        // instead of a retry.
        appIdParams ?: return ResourceState.OnError(Exception())
        val response = getRemoteAppId(appIdParams.getAppIdUrl,appIdParams.domainApiKey)
        // A failed app id fetch passes its own error on, or a bare Exception when the result is
        // neither OnSuccess nor OnError.
        if(response !is ResourceState.OnSuccess) {
            return ResourceState.OnError((response as? ResourceState.OnError)?.error ?: Exception())
        }
        // Only appId changes in the copy. The task re-enters the calling method, so another
        // InvalidAppIdException there goes through this refresh again.
        return task(appIdParams.copy(appId = response.value.appID))
    }

    override suspend fun loginWithMail(url: String, domainApiKey:String, mail: String, password: String, appIdParams: AppIdParams?): ResourceState<Login> {
        return try {
            // When appIdParams is null, appId is sent as null, and an InvalidAppIdException then
            // ends as OnError through performRefreshAppId.
            val response = loginRemoteDataSource.loginWithMail(url, domainApiKey, mail, password, appIdParams?.appId)
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: InvalidAppIdException) {
            performRefreshAppId(appIdParams) { loginWithMail(url, domainApiKey, mail, password, it) }
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun registrationSocial(
        url: String,
        email: String,
        password: String,
        lastName: String,
        firstName: String,
        domainApiKey: String,
        gender: String,
        birthDate: String,
        privacyPolicy: Boolean,
        personalizzazione: Boolean,
        privacyPolicyDomain: Boolean,
        socialUID: String,
        socialApiKey: String,
        socialProvider: String
    ): ResourceState<Registration> {
        return try {
            val response = loginRemoteDataSource.registrationSocial(
                url,
                email,
                password,
                lastName,
                firstName,
                domainApiKey,
                gender,
                birthDate,
                privacyPolicy,
                personalizzazione,
                privacyPolicyDomain,
                socialUID,
                socialApiKey,
                socialProvider
            )
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun registration(
        url: String,
        email: String,
        password: String,
        lastName: String,
        firstName: String,
        domainApiKey: String,
        gender: String,
        birthDate: String,
        privacyPolicy: Boolean,
        personalizzazione: Boolean,
        privacyPolicyDomain: Boolean,
        pubblicitaProfilata: Boolean,
        socialUID: String,
        socialApiKey: String,
        socialProvider: String
    ): ResourceState<Registration> {
        return try {
            val response = loginRemoteDataSource.registration(
                url,
                email,
                password,
                lastName,
                firstName,
                domainApiKey,
                gender,
                birthDate,
                privacyPolicy,
                personalizzazione,
                privacyPolicyDomain,
                pubblicitaProfilata,
                socialUID,
                socialApiKey,
                socialProvider
            )
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun lostPassword(
        url: String,
        email: String
    ): ResourceState<ResponseBody> {
        return try {
            val response = loginRemoteDataSource.lostPassword(url, email)
            ResourceState.OnSuccess(response)
        } catch (e: Exception) {
            // HTTP failures keep the server error body (which may be null) in OnErrorLP.
            // ApiErrorException extends HttpException, so it is caught here as well.
            if (e is HttpException)
                ResourceState.OnErrorLP(e, e.response()?.errorBody())
            else ResourceState.OnError(e)
        }
    }

    override suspend fun resendEmail(url: String, email: String, domainApiKey: String): ResourceState<Unit> {
        return try {
            // The response body is dropped, so reaching this line without an exception is the only
            // sign of success.
            loginRemoteDataSource.resendEmail(url, email, domainApiKey)
            ResourceState.OnSuccess(Unit)
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun refreshToken(url: String, domainApiKey: String, refreshToken: String, appIdParams: AppIdParams?, updateActiveUserToken: Boolean): ResourceState<String> {
        return try {
            val response = loginRemoteDataSource.refreshToken(url, domainApiKey, refreshToken, appIdParams?.appId)
            // If there is no active profile, nothing is stored, but the new token is still
            // returned as success.
            if (updateActiveUserToken) {
                getActiveProfile()?.let {
                    it.authToken = response.token
                    updateActiveUser(it)
                }
            }
            ResourceState.OnSuccess(response.token)
        } catch (e: InvalidAppIdException) {
            performRefreshAppId(appIdParams) { refreshToken(url, domainApiKey, refreshToken, it, updateActiveUserToken) }
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun getRemoteAppId(url: String, domainApiKey: String): ResourceState<AppId> {
        return try {
            // Build.ID, Build.MANUFACTURER and Build.MODEL fill the device, marca and modello
            // parameters.
            val response = loginRemoteDataSource.appId(url, Build.ID, Build.MANUFACTURER, Build.MODEL, domainApiKey)
            val appId = response.mapToDomain()
            // Storing the id here lets later getAppId calls answer from preferences, including
            // after performRefreshAppId.
            saveAppId(appId.appID)

            ResourceState.OnSuccess(appId)
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun initPairing(url: String, appIdParams: AppIdParams, domainApiKey: String): ResourceState<InitPairing> {
        return try {
            val response = loginRemoteDataSource.initPairing(url, appIdParams.appId, domainApiKey)
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: InvalidAppIdException) {
            // appIdParams is not nullable here, so an invalid app id always leads to a fetch and a
            // retry.
            performRefreshAppId(appIdParams) { initPairing(url, it, domainApiKey) }
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun checkPairing(url: String, pin: Int, domainApiKey: String): ResourceState<CheckPairing> {
        return try {
            val response = loginRemoteDataSource.checkPairing(url, pin, domainApiKey)
            ResourceState.OnSuccess(response.mapToDomain())
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun saveAppId(appId: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("appId", appId)
        // apply writes to disk in the background, but the new value is visible at once to reads
        // from this same SharedPreferences.
        editor.apply()
    }

    override suspend fun getAppId(url: String, domainApiKey: String): Int {
        // -1 means "not cached". A miss triggers a remote fetch, and -1 is returned again if that
        // fetch fails, so callers must treat -1 as having no app id.
        val appIdLocal = sharedPreferences.getInt("appId", -1)
        if (appIdLocal != -1) {
            return appIdLocal
        }
        val appIdRemote = getRemoteAppId(url, domainApiKey)
        return if (appIdRemote is ResourceState.OnSuccess) appIdRemote.value.appID else -1
    }

    override suspend fun updateLastTimeFakeAgeSeen(time: Long) {
        sharedPreferences.edit().putLong("last_time_seen", time).apply()
    }

    override suspend fun getLastTimeFakeAgeSeen(): Long {
        // This returns 0 when no time has ever been recorded.
        return sharedPreferences.getLong("last_time_seen", 0)
    }

    /**
     * Updates the active user's ad consent flags. A blank pubblicitaProfilataV keeps the stored
     * version string, and nothing happens when there is no active profile.
     */
    protected fun updateUserAdvInfo(
        pubblicitaProfilata: Boolean,
        privacyPubblicitaIsAccepted: Boolean,
        pubblicitaProfilataV: String = ""
    ) {
        getActiveProfile()?.let {
            it.pubblicitaProfilata = pubblicitaProfilata
            it.privacyPubblicitaIsAccepted = privacyPubblicitaIsAccepted
            if (pubblicitaProfilataV.isNotBlank())
                it.pubblicitaProfilataV = pubblicitaProfilataV
            updateActiveUser(it)
        }
    }

    /**
     * Passes the current epoch milliseconds as lastCheck, which makes updateActiveUser overwrite
     * privacyPubblicitaIsAcceptedLastCheck instead of keeping the stored value.
     */
    protected fun updatePubblicitaIsAcceptedLastCheck() {
        getActiveProfile()?.let {
            updateActiveUser(it, Date().time)
        }
    }

    override suspend fun getAllUsers(): ArrayMap<Int, User> {
        return getMap()
    }

    /**
     * Example: the active uid is 7 and the new map holds uids 3 and 5. Since 7 is missing, the
     * active uid becomes the uid of the first User in the map's iteration order. An empty map sets
     * the active uid to 0, and the new map then replaces the stored one.
     */
    override suspend fun refreshPairedUsers(users: ArrayMap<Int, User>) {
        if (users[getActiveProfileUid()] == null) changeActiveProfileUid(users.values.firstOrNull()?.uid ?: 0)
        saveMap(users)
    }

    override fun findUserById(uid: Int): User? {
        return getMap()[uid]
    }

    /**
     * When the removed uid was active, the first remaining user becomes active. When no user
     * remains, the key is removed, so getActiveProfileUid falls back to 0.
     */
    override suspend fun deleteUserById(uid: Int) {
        val users = getMap()
        users.remove(uid)
        saveMap(users)
        if (uid == getActiveProfileUid()) {
            if (users.isNotEmpty()) changeActiveProfileUid(users.values.first().uid)
            else sharedPreferences.edit().apply {
                remove("active_user_id")
                commit()
            }
        }
    }

    /**
     * The active uid is set before the user is written. A null user sets it to 0 and stores
     * nothing, and a null or empty token is stored as the invalid-token value chosen by mapToUser.
     */
    override suspend fun saveUser(token: String?, user: Raisso?) {
        changeActiveProfileUid(user?.uid ?: 0)
        user?.mapToUser(token.orEmpty())?.let { saveUser(it) }
    }

    override suspend fun changeActiveProfileUid(uid: Int) {
        sharedPreferences.edit().apply {
            putInt("active_user_id", uid)
            commit()
        }
    }

    /**
     * With the default -1, the stored privacyPubblicitaIsAcceptedLastCheck of the current active
     * user is copied onto user. This way, saving a freshly mapped User does not reset it, while
     * any other value overwrites it. The user is then saved under its own uid.
     */
    protected fun updateActiveUser(user: User, lastCheck: Long = -1) {
        if (lastCheck == -1L) {
            getActiveProfile()?.let { oldUser -> user.privacyPubblicitaIsAcceptedLastCheck = oldUser.privacyPubblicitaIsAcceptedLastCheck }
        } else user.privacyPubblicitaIsAcceptedLastCheck = lastCheck
        saveUser(user)
    }

    /**
     * This reads, changes and writes back the whole map: an entry with the same uid is replaced,
     * otherwise a new one is added.
     */
    protected fun saveUser(user: User) {
        val mapUsers = getMap()
        mapUsers[user.uid] = user
        saveMap(mapUsers)
    }

    private fun saveMap(mapUsers: ArrayMap<Int, User>) {
        val typeMap = object : TypeToken<ArrayMap<Int, User>>() {}.type
        val mapStr = Gson().toJson(mapUsers, typeMap)

        // commit writes synchronously, so the JSON is stored before this method returns.
        sharedPreferences.edit().apply {
            putString("user", mapStr)
            commit()
        }
    }

    private fun getMap() : ArrayMap<Int, User> {
        val typeMap = object : TypeToken<ArrayMap<Int, User>>() {}.type
        val usersString = sharedPreferences.getString("user", "")
        // A missing or blank string, or JSON that Gson parses to null, gives an empty map rather
        // than null.
        return if (usersString.isNullOrBlank()) ArrayMap()
        else Gson().fromJson(usersString, typeMap) ?: ArrayMap()
    }

    /**
     * The list is cleared through updateActiveUser with the default lastCheck, so the stored
     * last-check time is kept.
     */
    override suspend fun resetUserUpdate() {
        getActiveProfile()?.let {
            it.userUpdate = emptyList()
            updateActiveUser(it)
        }
    }

    override suspend fun forceLogout(message: String) {
        mutableForcedLogoutDue401.emit(message)
    }
}
