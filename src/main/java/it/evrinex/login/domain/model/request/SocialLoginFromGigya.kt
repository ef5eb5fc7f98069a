/*
 * Data class of account fields, all nullable, that nests a ProfileGigya and a Data value; only
 * domainApiKey can change after construction.
 */
package it.evrinex.login.domain.model.request

data class SocialLoginFromGigya (
    val UID:String?,
    val socialProviders:String?,
    val data: Data?,
    val oldestDataUpdatedTimestamp:Long?,
    val UIDSignature:String?,
    val signatureTimestamp:Long?,
    val isActive:Boolean?,
    val apiVersion:Int?,
    val createdTimestamp:Long?,
    val profile:ProfileGigya?,
    val isVerified:Boolean?,
    val lastUpdated:String?,
    val lastUpdatedTimestamp:Long?,
    val registered:String?,
    val isRegistered:Boolean?,
    val lastLoginTimestamp:Long?,
    val created:String?,
    val oldestDataUpdated:String?,
    val loginProvider:String?,
    val registeredTimestamp:Long?,
    val lastLogin:String?,
    var domainApiKey:String?)
