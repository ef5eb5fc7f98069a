/*
 * Maps one Gson-parsed configuration field, with its type, subType, code and values, and
 * recognises which field is the privacy button.
 */
package it.evrinex.login.data.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfFieldEntity (
    @SerializedName("type") val type: String,
    @SerializedName("subType") val subType: String,
    @SerializedName("code") val code: String,
    @SerializedName("values") val values: List<UserUpdateConfFieldValueEntity>,
) {
    /**
     * True only when type is exactly BUTTON and code is exactly Privacy, because the comparison is
     * case-sensitive.
     */
    fun isPrivacyButton(): Boolean {
        return type == TYPE_BUTTON && code == PRIVACY_CODE
    }

    companion object {
        const val PRIVACY_CODE = "Privacy"
        const val TYPE_BUTTON = "BUTTON"
    }
}
