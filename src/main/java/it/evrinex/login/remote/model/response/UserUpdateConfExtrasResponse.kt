/*
 * Gson model holding the optional list of qrcodes extras entries.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfExtrasResponse(
    @SerializedName("qrcodes") val qrcodes: List<UserUpdateConfExtraResponse>?
)
