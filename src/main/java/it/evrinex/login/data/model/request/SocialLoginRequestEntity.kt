/*
 * Groups a social login account's identity, signature, status flags and timestamps, with nullable
 * data and profile parts; data class equality and copy cover every field.
 */
package it.evrinex.login.data.model.request

data class SocialLoginRequestEntity(
    val UID: String,
    val socialProviders: String,
    val data: DataEntity?,
    val oldestDataUpdatedTimestamp: Long,
    val UIDSignature: String,
    val signatureTimestamp: Long,
    val isActive: Boolean,
    val apiVersion: Int,
    val createdTimestamp: Long,
    val profile: ProfileEntity?,
    val isVerified: Boolean,
    val lastUpdated: String,
    val lastUpdatedTimestamp: Long,
    val registered: String,
    val isRegistered: Boolean,
    val lastLoginTimestamp: Long,
    val created: String,
    val oldestDataUpdated: String,
    val loginProvider: String,
    val registeredTimestamp: Long,
    val lastLogin: String,
    var domainApiKey: String,
)
