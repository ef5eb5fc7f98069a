package it.evrinex.login.domain.model.response

import com.google.gson.annotations.SerializedName

data class User(

    /**
     * The unique identifier of the user.
     */
    @SerializedName("uid")
    val uid: Int,

    /**
     * THe auth token of the user.
     */
    @SerializedName("authToken")
    var authToken: String,

    /**
     * The refresh token of the user.
     */
    @SerializedName("refreshToken")
    val refreshToken: String,

    /**
     * The first name of the user.
     */
    @SerializedName("firstName")
    val firstName: String,

    /**
     * The last name of the user.
     */
    @SerializedName("lastName")
    val lastName: String,

    /**
     * The email address of the user.
     */
    @SerializedName("email")
    val email: String,

    /**
     * The gender of the user.
     */
    @SerializedName("gender")
    val gender: String,

    /**
     * The age of the user.
     */
    @SerializedName("age")
    val age: Int,

    @SerializedName("ua")
    val ua: String,

    /**
     * The birthday of the user, represented as a string.
     */
    @SerializedName("bday")
    val bday: String,

    /**
     * The photo URL of the user.
     */
    @SerializedName("photoPath")
    val photoPath: String,

    /**
     * Whether the user has accepted the privacy policy.
     */
    @SerializedName("privacyPolicyisAccepted")
    val privacyPolicyisAccepted: Boolean,

    /**
     * Whether the user has accepted the personalization.
     */
    @SerializedName("personalizzazione")
    val personalizzazione: Boolean,

    /**
     * Whether the user has accepted the privacy policy for the domain.
     */
    @SerializedName("privacyPolicyDomainIsAccepted")
    val privacyPolicyDomainIsAccepted: Boolean,

    /**
     * Whether the user has allowed profile advertising.
     */
    @SerializedName("pubblicitaProfilata")
    var pubblicitaProfilata: Boolean,

    /**
     * The version of the pubblicitaProfilata policy.
     */
    @SerializedName("pubblicitaProfilataV")
    var pubblicitaProfilataV: String,

    /**
     * Whether the user has accepted the privacy advertising policy.
     */
    @SerializedName(
        value = "privacyPubblicitaIsAccepted",
        alternate = ["privacy_Pubblicita_isAccepted"]
    )
    var privacyPubblicitaIsAccepted: Boolean,

    /**
     * The date of the last check performed on the acceptance of the privacy advertising policy.
     */
    @SerializedName("privacyPubblicitaIsAcceptedLastCheck")
    var privacyPubblicitaIsAcceptedLastCheck: Long,

    /**
     * The background color hex code for the user interface.
     */
    @SerializedName("bgColorHex")
    var bgColorHex: String?,

    /**
     * The list of user update configurations.
     */
    @SerializedName("user_update")
    var userUpdate: List<UserUpdateConf>?

)
