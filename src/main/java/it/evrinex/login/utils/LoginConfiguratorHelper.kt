package it.evrinex.login.utils

import it.evrinex.login.domain.model.ApiUrl
import it.evrinex.login.domain.model.GigyaInfo

/**
 * Endpoints and settings for the login, registration, pairing and privacy flows, each URL typed by
 * its ApiUrl variant.
 */
interface LoginConfiguratorHelper {
    fun loginServiceUrl(): ApiUrl.UserApiWithKeyUrl
    /**
     * The only member here returning UserApiWithKeysUrl rather than UserApiWithKeyUrl.
     */
    fun registrationServiceUrl(): ApiUrl.UserApiWithKeysUrl
    fun socialLoginServiceUrl(): ApiUrl.UserApiWithKeyUrl
    fun refreshTokenUrl(): ApiUrl.UserApiWithKeyUrl
    fun resendActivationEmailUrl(): ApiUrl.UserApiWithKeyUrl
    val webViewLoginUrl: ApiUrl.UserApiUrl
    val webViewPrivacyUrl: ApiUrl.UserApiUrl
    val webViewPrivacyRaiPubblicitaUrl: ApiUrl.UserApiUrl
    fun profiledAdvAcceptedUrl(): ApiUrl.UserApiWithKeyUrl
    fun isAdvProfileBannerActive(): Boolean
    fun advProfiledBannerMessage(): String
    fun advProfiledBannerCheckTimer(): Long
    val webViewHelpSignInUrl: ApiUrl.UserApiUrl
    fun isUserUpdateDialogActive(): Boolean
    val userUpdateDialogUrl: String
    /**
     * Nullable, unlike the other timing values here, so callers must handle an absent timeout.
     */
    val userUpdateDialogTimeout: Long?
    val webViewCookieUrl: ApiUrl.UserApiUrl
    fun userUpdateUrl(): ApiUrl.UserApiWithKeyUrl
    fun checkPairingUrl(): ApiUrl.UserApiWithKeyUrl
    val pairedUsersUrl: ApiUrl.UserApiWithKeyUrl
    fun pairing(): ApiUrl.UserApiWithKeyUrl
    fun pairingRetrySeconds(): Int

    fun unpairing(): ApiUrl.UserApiWithKeyUrl
    fun deviceList(): ApiUrl.UserApiWithKeyUrl
    fun gigyaInfos(): GigyaInfo
    val userInfoUrl: ApiUrl.UserApiWithKeyUrl

    fun recoverPasswordUrl(): ApiUrl.UserApiUrl

    fun initPairingUrl(): ApiUrl.UserApiWithKeyUrl

    fun appIdUrl(): ApiUrl.UserApiWithKeyUrl

    fun appType(): AppType
    val privacyUpdateApiUrl: ApiUrl.UserApiWithKeyUrl
    fun getLoginPolicyPassword(): String
}
