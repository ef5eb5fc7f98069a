/*
 * Turns a social-login request entity from the data layer into the request object sent over the
 * network. The public extension copies the top-level fields by name. It hands the nullable nested
 * profile and data objects to two private overloads of maptoRequest, and Kotlin picks the overload
 * by argument type. When a nested object is null, its overload is skipped and the field stays
 * null.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.request.DataEntity
import it.evrinex.login.data.model.request.ProfileEntity
import it.evrinex.login.data.model.request.SocialLoginRequestEntity
import it.evrinex.login.remote.model.request.DataRequest
import it.evrinex.login.remote.model.request.ProfileRequest
import it.evrinex.login.remote.model.request.SocialLoginRequest

/**
 * Copies every field one to one. Nested data and profile are mapped only when present and
 * otherwise stay null.
 */
internal fun SocialLoginRequestEntity.mapToResponse(): SocialLoginRequest = SocialLoginRequest(
    UID = this.UID,
    domainApiKey = this.domainApiKey,
    socialProviders = this.socialProviders,
    data = this.data?.let { maptoRequest(it) },
    oldestDataUpdatedTimestamp = this.oldestDataUpdatedTimestamp,
    UIDSignature = this.UIDSignature,
    signatureTimestamp = this.signatureTimestamp,
    isActive = this.isActive,
    apiVersion = this.apiVersion,
    createdTimestamp = this.createdTimestamp,
    profile = this.profile?.let { maptoRequest(it) },
    isVerified = this.isVerified,
    lastUpdated = this.lastUpdated,
    lastUpdatedTimestamp = this.lastUpdatedTimestamp,
    registered = this.registered,
    isRegistered = this.isRegistered,
    lastLoginTimestamp = this.lastLoginTimestamp,
    created = this.created,
    oldestDataUpdated = this.oldestDataUpdated,
    loginProvider = this.loginProvider,
    registeredTimestamp = this.registeredTimestamp,
    lastLogin = this.lastLogin
)

/**
 * Arguments are passed by position, so they must stay in the same order as the ProfileRequest
 * constructor parameters. Swapping two parameters of the same type, such as firstName and
 * lastName, would still compile but put the values in the wrong fields.
 */
private fun maptoRequest(profile: ProfileEntity) = ProfileRequest(profile.firstName,
    profile.lastName, profile.gender, profile.photoURL, profile.country, profile.nickname,
    profile.thumbnailURL, profile.email)
private fun maptoRequest(data: DataEntity) = DataRequest()
