package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * The "raisso" profile of a login or registration response; every field may be missing.
 */
data class RaissoResponse(
    @SerializedName("age") val age: Int?,
    @SerializedName("birthDate") val birthDate: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("origin") val origin: String?,
    @SerializedName("personalizzazione") val personalizzazione: Boolean?,
    @SerializedName("photoURL") val photoURL: String?,
    @SerializedName("privacyAcceptedDate") val privacyAcceptedDate: String?,
    @SerializedName("privacyPolicy") val privacyPolicy: String?,
    @SerializedName("privacyPolicyDomain") val privacyPolicyDomain: String?,
    @SerializedName("privacy_Policy_isAccepted") val privacyPolicyIsAccepted: Boolean?,
    @SerializedName("privacy_Policy_isAccepted_domain") val privacyPolicyIsAcceptedDomain: Boolean?,
    @SerializedName("token") val token: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("ua") val ua: String?,
    @SerializedName("uid") val uid: Int?,
    @SerializedName("userDomain") val userDomain: UserDomainResponse?,
    @SerializedName("pubblicitaProfilata") val pubblicitaProfilata: Boolean?,
    @SerializedName("pubblicitaProfilataV") val pubblicitaProfilataV: String?,
    @SerializedName("privacy_Pubblicita_isAccepted") val privacyPubblicitaIsAccepted: Boolean?,
    @SerializedName("loginProvider") val loginProvider: String?,
    @SerializedName("user_update") val userUpdate: List<UserUpdateConfResponse>?
)
