/*
 * Gson model of one configured field, with its key/value options and a privacy-button check.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfFieldResponse(
    @SerializedName("type") val type: String?,
    @SerializedName("subType") val subType: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("values") val values: List<UserUpdateConfFieldValueResponse>?
) {

    /**
     * The match is exact and case-sensitive, so a type of "button" or a null code gives false.
     */
    val isPrivacyButton: Boolean
        get() = type == TYPE_BUTTON && code == PRIVACY_CODE

    companion object {
        const val PRIVACY_CODE = "Privacy"
        const val TYPE_BUTTON = "BUTTON"
    }
}
