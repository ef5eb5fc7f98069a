/*
 * Supplies the login library with every SSO endpoint, key, web-view link, flag and message it asks
 * for, all read from one ApplicationConfig captured when the object is built. Each SSO endpoint
 * method hands one configured path to a private builder, which pairs it with the shared SSO base
 * URL and domain key. Web-view links come from the loginLink map with no base URL, and
 * registration also carries the Gigya apiKey. Missing config at any level turns into an empty
 * string, false or a fixed fallback, except the update-dialog URL and timeout, which pass null
 * through.
 */
package it.evrinex.raiplaysound

import it.evrinex.login.domain.model.ApiUrl
import it.evrinex.login.domain.model.GigyaInfo
import it.evrinex.login.utils.AppType
import it.evrinex.login.utils.LoginConfiguratorHelper
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.configuration.model.ApplicationConfig

class MobileLoginConfiguratorHelper: LoginConfiguratorHelper {

    /**
     * Read once, at construction; if getConfig returns null here, every method below falls back to
     * its default for the life of this instance.
     */
    val configuration: ApplicationConfig? = RaiPlaySoundConfiguration.getConfig()

    /**
     * If raiSsoRefreshToken is absent, the result still has the base URL and domain key, with an
     * empty resourceUrl.
     */
    override fun refreshTokenUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoRefreshToken)
    }

    override fun socialLoginServiceUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoSocialLogin)
    }

    override fun loginServiceUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoUserLogin)
    }

    override fun registrationServiceUrl(): ApiUrl.UserApiWithKeysUrl {
        return buildLoginUserApiWithKeysUrl(configuration?.userServices?.raiSsoServices?.raiSsoUserRegistration)
    }

    /**
     * Declared as UserApiUrl but built by the key builder, so callers get a UserApiWithKeyUrl seen
     * through the wider type.
     */
    override fun recoverPasswordUrl(): ApiUrl.UserApiUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoRecoveryPswd)
    }

    override fun resendActivationEmailUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoResendActivationMail)
    }

    override fun getUserInfoUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoUserInfo)
    }

    override fun profiledAdvAcceptedUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.raiSsoPubblicitaProfilata)
    }

    override fun userUpdateUrl(): ApiUrl.UserApiWithKeyUrl {
        // Passing an empty string gives the base URL and domain key with an empty resourceUrl; the
        // same holds for the other methods that pass "".
        return buildLoginUserApiWithKeyUrl("")
    }

    override fun isUserUpdateDialogActive(): Boolean {
        // A null at any step of the chain yields false, so the dialog stays off without config.
        return configuration?.userUpdateDialog?.android?.active ?: false
    }

    override fun getUserUpdateDialogUrl(): String? {
        return configuration?.userUpdateDialog?.webViewUrl
    }

    /**
     * Unlike the String and Boolean getters, this returns null when absent, so callers must choose
     * their own default.
     */
    override fun getUserUpdateDialogTimeout(): Long? {
        return configuration?.userUpdateDialog?.timeoutMillis
    }

    override fun getPrivacyUpdateApiUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl("")
    }

    override fun getWebViewLoginUrl(): ApiUrl.UserApiUrl {
        // Lookups are by exact, case-sensitive key, and a missing key gives an empty resourceUrl.
        return buildLoginWebviewUrl(configuration?.loginLink?.get("Help_Login"))
    }

    override fun getWebViewPrivacyUrl(): ApiUrl.UserApiUrl {
        return buildLoginWebviewUrl(configuration?.loginLink?.get("PrivacyPolicy"))
    }

    override fun getWebViewPrivacyRaiPubblicitaUrl(): ApiUrl.UserApiUrl {
        return buildLoginWebviewUrl(configuration?.loginLink?.get("PrivacyPolicyRaiPubblicita"))
    }

    override fun getWebViewCookieUrl(): ApiUrl.UserApiUrl {
        return buildLoginWebviewUrl(configuration?.loginLink?.get("cookie"))
    }

    override fun getWebViewHelpSignInUrl(): ApiUrl.UserApiUrl {
        return buildLoginWebviewUrl(configuration?.loginLink?.get("Help_SignIn"))
    }

    override fun getLoginPolicyPassword(): String {
        // Missing config or a missing key gives an empty policy text rather than null.
        return configuration?.messages?.get("loginPolicyPassword") ?: ""
    }

    override fun advProfiledBannerMessage(): String {
        return configuration?.profiledAdvBanner?.androidProfiledAdvBanner?.message ?: ""
    }

    override fun isAdvProfileBannerActive(): Boolean {
        return configuration?.profiledAdvBanner?.androidProfiledAdvBanner?.active ?: false
    }

    override fun advProfiledBannerCheckTimer(): Long {
        // The fallback is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, used when the banner block
        // or its checkTimer is absent.
        return configuration?.profiledAdvBanner?.androidProfiledAdvBanner?.checkTimer ?: (24 * 60 * 60 * 1000L)
    }

    override fun gigyaInfos(): GigyaInfo {
        // Both values default to "", so a GigyaInfo is always returned, even with no config.
        val apiKey = configuration?.userServices?.gigya?.apiKey ?: ""
        val dataServer = configuration?.userServices?.gigya?.dataServer ?: ""
        return GigyaInfo(apiKey, dataServer)
    }

    override fun appType(): AppType {
        return AppType.MOBILE
    }

    override fun initPairingUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl("")
    }

    override fun checkPairingUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl("")
    }
    
    override fun appIdUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl("")
    }

    override fun unpairing(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.unpairing)
    }

    override fun getPairedUsersUrl(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl("")
    }

    override fun pairing(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.pairing)
    }

    override fun deviceList(): ApiUrl.UserApiWithKeyUrl {
        return buildLoginUserApiWithKeyUrl(configuration?.userServices?.raiSsoServices?.deviceList)
    }

    override fun pairingRetrySeconds(): Int {
        return -1
    }

    /**
     * Base URL and domain key are re-read on each call; for example, a null endpoint with base "b"
     * and key "k" yields base "b", resourceUrl "" and domainKey "k".
     */
    private fun buildLoginUserApiWithKeyUrl(endpoint: String?): ApiUrl.UserApiWithKeyUrl {
        val raiSsoBaseUrl = configuration?.userServices?.raiSsoServices?.raiSsoBaseUrl ?: ""
        val domainApiKey = configuration?.userServices?.raiSoundServices?.domainApiKey ?: ""

        return ApiUrl.UserApiWithKeyUrl(
            resourceBaseUrl = raiSsoBaseUrl,
            resourceUrl = endpoint ?: "",
            domainKey = domainApiKey
        )
    }

    private fun buildLoginWebviewUrl(endpoint: String?): ApiUrl.UserApiUrl {
        // The base URL is left empty, so resourceUrl must hold the whole configured link.
        return ApiUrl.UserApiUrl(
            resourceBaseUrl = "",
            resourceUrl = endpoint ?: ""
        )
    }

    /**
     * Registration needs two keys. The domain key goes in domainKey and the Gigya apiKey goes in
     * apiKey, so the two must not be swapped.
     */
    private fun buildLoginUserApiWithKeysUrl(endpoint: String?): ApiUrl.UserApiWithKeysUrl {
        val raiSsoBaseUrl = configuration?.userServices?.raiSsoServices?.raiSsoBaseUrl ?: ""
        val domainApiKey = configuration?.userServices?.raiSoundServices?.domainApiKey ?: ""
        // Read from the same path as gigyaInfos, so registration and the Gigya setup always use
        // the same key.
        val apiKey = configuration?.userServices?.gigya?.apiKey ?: ""

        return ApiUrl.UserApiWithKeysUrl(
            resourceBaseUrl = raiSsoBaseUrl,
            resourceUrl = endpoint ?: "",
            domainKey = domainApiKey,
            apiKey = apiKey
        )
    }
}
