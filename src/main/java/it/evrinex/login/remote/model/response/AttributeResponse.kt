/*
 * Maps one user attribute from JSON: two integer IDs and a key/value pair of strings.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key reads as null.
 */
data class AttributeResponse(
    @SerializedName("idUserAttribute") val idUserAttribute: Int?,
    @SerializedName("idUserDomain") val idUserDomain: Int?,
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?
)
