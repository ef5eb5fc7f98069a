/*
 * Gson body holding the list of privacy fields and a user_data_token; the token may be null but
 * the list must not.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class PrivacyUpdateRequest(
    @SerializedName("fields")
    val fields: List<PrivacyUpdateField>,
    @SerializedName("user_data_token")
    val userDataToken: String?,
)
