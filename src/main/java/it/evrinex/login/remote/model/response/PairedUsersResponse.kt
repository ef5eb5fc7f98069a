/*
 * Gson model for a paired-users reply: either a list of ua strings or an error text.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class PairedUsersResponse(
    @SerializedName("ua")
    val ua: List<String>?,
    @SerializedName("responseError")
    val responseError: String?
)
