/*
 * Holds the push token service entries, posting and deleting, that Gson reads from configuration
 * JSON.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class PushServices(
    @SerializedName("postToken") val postToken: String?,
    @SerializedName("deleteToken") val deleteToken: String?,

)
