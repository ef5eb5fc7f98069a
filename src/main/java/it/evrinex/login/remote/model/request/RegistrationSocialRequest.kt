package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class RegistrationSocialRequest(
    @SerializedName("domainApiKey") val domainApiKey: String,
    @SerializedName("password") val password: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("birthDate") val birthDate: String,
    @SerializedName("email") val email: String,
    @SerializedName("personalizzazione") val personalizzazione: Boolean,
    @SerializedName("privacyPolicy") val privacyPolicy: Boolean,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("socialUID") val socialUID: String,
    @SerializedName("socialApiKey") val socialApiKey: String,
    @SerializedName("socialProvider") val socialProvider: String
)
