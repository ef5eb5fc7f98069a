/*
 * Holds the single sign-on service entries of a configuration JSON object as one nullable string
 * per key; Gson maps each @SerializedName key onto a property whose Kotlin name can differ, such
 * as profiledAdv onto raiSsoPubblicitaProfilata.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its property null and callers
 * must check before use.
 */
data class RaiSsoServices(
    @SerializedName("baseUrl")
    val raiSsoBaseUrl: String?,
    @SerializedName("privacy")
    val raiSsoPrivacy: String?,
    @SerializedName("profiledAdv")
    val raiSsoPubblicitaProfilata: String?,
    @SerializedName("personalizzazione")
    val raiSsoPersonalizzazione: String?,
    @SerializedName("credentialRecovery")
    val raiSsoRecoveryPswd: String?,
    @SerializedName("userInfo")
    val raiSsoUserInfo: String?,
    @SerializedName("login")
    val raiSsoUserLogin: String?,
    @SerializedName("loginSocial")
    val raiSsoSocialLogin: String?,
    @SerializedName("registration")
    val raiSsoUserRegistration: String?,
    @SerializedName("refreshToken")
    val raiSsoRefreshToken: String?,
    @SerializedName("resendActivationMail")
    val raiSsoResendActivationMail: String?,
    @SerializedName("pairing")
    val pairing: String?,
    @SerializedName("unpairing")
    val unpairing: String?,
    @SerializedName("deviceList")
    val deviceList: String?
)
