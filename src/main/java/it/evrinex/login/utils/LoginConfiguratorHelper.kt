/*
 * Declares what the login code asks for its setup: endpoint descriptors typed as ApiUrl variants,
 * plus values for the ad-profile banner, the user-update dialog, pairing retry, Gigya data and the
 * password policy. It holds no state and requires no call order, since each value comes from a
 * separate no-argument call.
 */
package it.evrinex.login.utils

import it.evrinex.login.domain.model.ApiUrl
import it.evrinex.login.domain.model.GigyaInfo

interface LoginConfiguratorHelper {
    fun loginServiceUrl(): ApiUrl.UserApiWithKeyUrl
    /**
     * Registration is the only endpoint here typed as UserApiWithKeysUrl; the other keyed
     * endpoints use UserApiWithKeyUrl.
     */
    fun registrationServiceUrl(): ApiUrl.UserApiWithKeysUrl
    fun socialLoginServiceUrl(): ApiUrl.UserApiWithKeyUrl
    fun refreshTokenUrl(): ApiUrl.UserApiWithKeyUrl
    fun resendActivationEmailUrl(): ApiUrl.UserApiWithKeyUrl
    fun getWebViewLoginUrl(): ApiUrl.UserApiUrl
    fun getWebViewPrivacyUrl(): ApiUrl.UserApiUrl
    fun getWebViewPrivacyRaiPubblicitaUrl(): ApiUrl.UserApiUrl
    fun profiledAdvAcceptedUrl(): ApiUrl.UserApiWithKeyUrl
    fun isAdvProfileBannerActive(): Boolean
    fun advProfiledBannerMessage(): String
    fun advProfiledBannerCheckTimer(): Long
    fun getWebViewHelpSignInUrl(): ApiUrl.UserApiUrl
    fun isUserUpdateDialogActive(): Boolean
    /**
     * The update-dialog URL and timeout are nullable, unlike the banner settings, so callers must
     * handle null for both.
     */
    fun getUserUpdateDialogUrl(): String?
    fun getUserUpdateDialogTimeout(): Long?
    fun getWebViewCookieUrl(): ApiUrl.UserApiUrl
    fun userUpdateUrl(): ApiUrl.UserApiWithKeyUrl
    fun checkPairingUrl(): ApiUrl.UserApiWithKeyUrl
    fun getPairedUsersUrl(): ApiUrl.UserApiWithKeyUrl
    fun pairing(): ApiUrl.UserApiWithKeyUrl
    fun pairingRetrySeconds(): Int

    fun unpairing(): ApiUrl.UserApiWithKeyUrl
    fun deviceList(): ApiUrl.UserApiWithKeyUrl
    fun gigyaInfos(): GigyaInfo
    fun getUserInfoUrl(): ApiUrl.UserApiWithKeyUrl

    fun recoverPasswordUrl(): ApiUrl.UserApiUrl

    fun initPairingUrl(): ApiUrl.UserApiWithKeyUrl

    fun appIdUrl(): ApiUrl.UserApiWithKeyUrl

    /**
     * Returns MOBILE or TV, letting shared login code branch on the device target.
     */
    fun appType(): AppType
    fun getPrivacyUpdateApiUrl(): ApiUrl.UserApiWithKeyUrl
    fun getLoginPolicyPassword(): String
}
