/*
 * Wraps the qrcodes array, which stays null when the JSON omits it.
 */
package it.evrinex.login.data.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfExtrasEntity(
    @SerializedName("qrcodes") val qrcodes: List<UserUpdateConfExtraEntity>?
)
