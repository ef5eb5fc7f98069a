/*
 * Describes a user record read from JSON: identifiers, tokens, an active flag, a privacy version
 * and a list of attributes, all nullable for absent keys.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * id and idUser are nullable Ints, so neither can be assumed set.
 */
data class UserDomainResponse(
    @SerializedName("activationToken")
    val activationToken: String?,
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("apiKey")
    val apiKey: String?,
    @SerializedName("attributes")
    val attributes: List<AttributeResponse>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("idUser")
    val idUser: Int?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("versionPrivacy")
    val versionPrivacy: String?
)
