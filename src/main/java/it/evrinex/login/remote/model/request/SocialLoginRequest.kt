/*
 * Describes the body of a social-login request as a Gson-mapped data class, binding each property
 * to its JSON key through SerializedName so that renaming a Kotlin property leaves the wire format
 * unchanged.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts SerializedName on the backing field, which Gson reads by reflection.
 * Under Gson's default settings, null properties are left out of the JSON. isVerified is a
 * non-null Boolean, so it is always written. domainApiKey is the only var, so it can be set after
 * construction.
 */
data class SocialLoginRequest(
    @field:SerializedName("UID") val UID: String?,
    @field:SerializedName("socialProviders") val socialProviders: String?,
    @field:SerializedName("data") val data: DataRequest?,
    @field:SerializedName("oldestDataUpdatedTimestamp") val oldestDataUpdatedTimestamp: Long?,
    @field:SerializedName("UIDSignature") val UIDSignature: String?,
    @field:SerializedName("signatureTimestamp") val signatureTimestamp: Long?,
    @field:SerializedName("isActive") val isActive: Boolean?,
    @field:SerializedName("apiVersion") val apiVersion: Int?,
    @field:SerializedName("createdTimestamp") val createdTimestamp: Long?,
    @field:SerializedName("profile") val profile: ProfileRequest?,
    @field:SerializedName("isVerified") val isVerified: Boolean,
    @field:SerializedName("lastUpdated") val lastUpdated: String?,
    @field:SerializedName("lastUpdatedTimestamp") val lastUpdatedTimestamp: Long?,

    @field:SerializedName("registered") val registered: String?,
    @field:SerializedName("isRegistered") val isRegistered: Boolean?,
    @field:SerializedName("lastLoginTimestamp") val lastLoginTimestamp: Long?,
    @field:SerializedName("created") val created: String?,
    @field:SerializedName("oldestDataUpdated") val oldestDataUpdated: String?,
    @field:SerializedName("loginProvider") val loginProvider: String?,
    @field:SerializedName("registeredTimestamp") val registeredTimestamp: Long?,
    @field:SerializedName("lastLogin") val lastLogin: String?,
    @field:SerializedName("domainApiKey") var domainApiKey: String?
)
