/*
 * Converts the domain social-login request into the request entity sent by the data layer. Each
 * nullable scalar is replaced with a fixed default: empty string for text, 0L for timestamps, 0
 * for apiVersion and false for flags. Nested profile and data objects are converted through
 * private helpers and stay null when absent.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.request.DataEntity
import it.evrinex.login.data.model.request.ProfileEntity
import it.evrinex.login.data.model.request.SocialLoginRequestEntity
import it.evrinex.login.domain.model.request.Data
import it.evrinex.login.domain.model.request.ProfileGigya
import it.evrinex.login.domain.model.request.SocialLoginFromGigya

/**
 * Every argument is named, so the order of the entity's constructor parameters does not matter,
 * but a new nullable field needs its own default here or the call will not compile.
 */
fun SocialLoginFromGigya.mapToEntity() = SocialLoginRequestEntity(
    UID = UID ?: "",
    socialProviders = socialProviders ?: "",
    data = data?.maptoEntity(),
    oldestDataUpdatedTimestamp = oldestDataUpdatedTimestamp ?: 0L,
    UIDSignature = UIDSignature ?: "",
    signatureTimestamp = signatureTimestamp ?: 0L,
    isActive = isActive ?: false,
    apiVersion = apiVersion ?: 0,
    createdTimestamp = createdTimestamp ?: 0L,
    profile = profile?.maptoEntity(),
    isVerified = isVerified ?: false,
    lastUpdated = lastUpdated ?: "",
    lastUpdatedTimestamp = lastUpdatedTimestamp ?: 0L,
    registered = registered ?: "",
    isRegistered = isRegistered ?: false,
    lastLoginTimestamp = lastLoginTimestamp ?: 0L,
    created = created ?: "",
    oldestDataUpdated = oldestDataUpdated ?: "",
    loginProvider = loginProvider ?: "",
    registeredTimestamp = registeredTimestamp ?: 0L,
    lastLogin = lastLogin ?: "",
    domainApiKey = domainApiKey ?: ""

)

/**
 * Each missing profile text field becomes an empty string.
 */
private fun ProfileGigya.maptoEntity(): ProfileEntity =
    ProfileEntity(
        firstName = this.firstName ?: "",
        lastName = this.lastName ?: "",
        gender = this.gender ?: "",
        photoURL = this.photoURL ?: "",
        country = this.country ?: "",
        nickname = this.nickname ?: "",
        thumbnailURL = this.thumbnailURL ?: "",
        email = this.email ?: ""
    )

private fun Data.maptoEntity(): DataEntity =
    DataEntity()
