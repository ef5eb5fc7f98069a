/*
 * Declares suspend operations for login, token refresh, device pairing, registration and locally
 * kept users. Each remote call takes an endpoint url, and most also take a domainApiKey. Most
 * remote results come back wrapped in ResourceState. Stored users are keyed by Int uid in an
 * ArrayMap, and the active profile is tracked by its uid.
 */
package it.evrinex.login.domain

import androidx.collection.ArrayMap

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

import kotlinx.coroutines.flow.SharedFlow

import okhttp3.ResponseBody

interface LoginRepository {
    /**
     * Takes the same uid-keyed ArrayMap shape that getAllUsers returns.
     */
    suspend fun refreshPairedUsers(users: ArrayMap<Int, User>)
    suspend fun loginWithMail(
        url: String, domainApiKey: String, mail: String, password: String, appIdParams: AppIdParams?
    ): ResourceState<Login>

    /**
     * Returns the renewed token as a String; updateActiveUserToken defaults to true, so callers
     * must pass false to opt out.
     */
    suspend fun refreshToken(
        url: String, domainApiKey: String, refreshToken: String, appIdParams: AppIdParams?, updateActiveUserToken: Boolean = true
    ): ResourceState<String>

    suspend fun loginSocial(
        url: String, socialLoginRequest: SocialLoginFromGigya
    ): ResourceState<Login>

    suspend fun changeActiveProfileUid(uid: Int)
    /**
     * checkPairing takes an Int pin. initPairing requires a non-null AppIdParams, unlike the
     * nullable one in loginWithMail and refreshToken.
     */
    suspend fun checkPairing(url: String, pin: Int, domainApiKey: String): ResourceState<CheckPairing>
    suspend fun initPairing(url: String, appIdParams: AppIdParams, domainApiKey: String): ResourceState<InitPairing>
    /**
     * Both the token and the Raisso user may be passed as null.
     */
    suspend fun saveUser(token: String?, user: Raisso?)
    suspend fun getAllUsers(): ArrayMap<Int, User>
    suspend fun deleteUserById(uid: Int)
    /**
     * Stores a plain Int app id, the same type that getAppId returns.
     */
    suspend fun saveAppId(appId: Int)
    /**
     * Returns a plain Int, -1 when none is known. getRemoteAppId is the variant that reports the
     * outcome as a ResourceState.
     */
    suspend fun getAppId(url: String, domainApiKey: String): Int
    suspend fun getRemoteAppId(url: String, domainApiKey: String): ResourceState<AppId>
    /**
     * getActiveProfileUid, getActiveProfile and findUserById are not suspend functions, so they
     * can be called outside a coroutine.
     */
    fun getActiveProfileUid(): Int
    fun getActiveProfile(): User?
    fun findUserById(uid: Int): User?
    suspend fun resetUserUpdate()
    suspend fun forceLogout(message: String)
    /**
     * Not suspend; collectors subscribe to this SharedFlow for String messages, the same type of
     * message that forceLogout takes.
     */
    fun getForcedLogoutDue401(): SharedFlow<String>

    /**
     * Takes no domainApiKey and returns the raw ResponseBody rather than a parsed model.
     */
    suspend fun lostPassword(
        url: String, email: String
    ): ResourceState<ResponseBody>

    // region registration
    suspend fun registration(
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
    ): ResourceState<Registration>

    /**
     * Takes the same parameters as registration except pubblicitaProfilata.
     */
    suspend fun registrationSocial(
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
    ): ResourceState<Registration>

    /**
     * With a Unit payload, only the outcome is reported.
     */
    suspend fun resendEmail(
        url: String, email: String, domainApiKey: String
    ): ResourceState<Unit>

    /**
     * Paired with updateLastTimeFakeAgeSeen; both use a Long time value.
     */
    suspend fun getLastTimeFakeAgeSeen(): Long
    suspend fun updateLastTimeFakeAgeSeen(time: Long)
}
