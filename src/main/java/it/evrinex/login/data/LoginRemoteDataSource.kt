/*
 * Declares the suspend network calls that LoginRepositoryImpl wraps for app id registration,
 * device pairing, sign-up, login, token refresh and password recovery. Each call takes its
 * endpoint url explicitly and returns a parsed entity, or a raw ResponseBody where the repository
 * either drops the body or forwards it. Failures arrive as thrown exceptions, and the repository
 * turns them into ResourceState.OnError. For calls that take an app id, an InvalidAppIdException
 * makes the repository fetch a new id and retry.
 */
package it.evrinex.login.data

import it.evrinex.login.data.model.request.SocialLoginRequestEntity
import it.evrinex.login.data.model.response.AppIdEntity
import it.evrinex.login.data.model.response.CheckPairingEntity
import it.evrinex.login.data.model.response.InitPairingEntity
import it.evrinex.login.data.model.response.LoginEntity
import it.evrinex.login.data.model.response.RefreshTokenEntity
import it.evrinex.login.data.model.response.RegistrationEntity
import okhttp3.ResponseBody

interface LoginRemoteDataSource {
    /**
     * LoginRepositoryImpl fills device, marca and modello from Build.ID, Build.MANUFACTURER and
     * Build.MODEL, and stores the returned id under the appId preference key.
     */
    suspend fun appId(
        url: String,
        device: String,
        marca: String,
        modello: String,
        domainApiKey: String
    ): AppIdEntity

    suspend fun initPairing(
        url: String,
        appId: Int,
        domainApiKey: String
    ): InitPairingEntity

    suspend fun checkPairing(
        url: String,
        pin: Int,
        domainApiKey: String
    ): CheckPairingEntity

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
    ): RegistrationEntity

    /**
     * It takes the same parameters as registration, except for pubblicitaProfilata.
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
    ): RegistrationEntity

    suspend fun resendEmail(
        url: String,
        email: String,
        domainApiKey: String
    ): ResponseBody

    /**
     * appId is null when the caller has no AppIdParams, and in that case an InvalidAppIdException
     * cannot be retried and ends as OnError.
     */
    suspend fun loginWithMail(
        url: String,
        domainApiKey: String,
        mail: String,
        password: String,
        appId: Int?
    ): LoginEntity

    suspend fun loginSocial(
        url: String,
        socialLoginRequest: SocialLoginRequestEntity
    ): LoginEntity

    /**
     * appId follows the same nullable rule as in loginWithMail, and on success the repository may
     * write the returned token onto the active user.
     */
    suspend fun refreshToken(
        url: String,
        domainApiKey: String,
        refreshToken: String,
        appId: Int?
    ): RefreshTokenEntity

    /**
     * Unlike the other calls it takes no domainApiKey, and when it fails with an HTTP error the
     * repository hands the error body to the caller.
     */
    suspend fun lostPassword(
        url: String,
        email: String
    ): ResponseBody

}
