/*
 * Converts response entities into domain models, and builds stored User records from either a
 * Raisso or a UserInfoEntity. Nested entities (user domain, attributes, user updates, social data)
 * go through the same mapToDomain extensions. Both User builders replace an empty token with
 * INVALID_TOKEN, pass a fixed -1L and take a random color from bgColorList.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.response.AttributeEntity
import it.evrinex.login.data.model.response.LoginEntity
import it.evrinex.login.data.model.response.RaissoEntity
import it.evrinex.login.data.model.response.SocialLoginEntity
import it.evrinex.login.data.model.response.UserDomainEntity
import it.evrinex.login.data.model.response.UserInfoEntity
import it.evrinex.login.domain.model.response.Attribute
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.model.response.Raisso
import it.evrinex.login.domain.model.response.SocialLogin
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.model.response.UserDomain

/**
 * One entry is picked at random for each User built, so two mappings of the same source can differ
 * in this value.
 */
private val bgColorList = listOf(
    "#4cc8d9",
    "#55cc2b",
    "#b165d4",
    "#d85252",
    "#feae36"
)

/**
 * This is stored as the auth token whenever the given token is empty, so a built User never holds
 * an empty token.
 */
private const val INVALID_TOKEN = "invalidAuthToken"

/**
 * message becomes empty when it equals detail. For example, detail "Expired" with message
 * "Expired" gives message "", while values that differ pass through unchanged.
 */
fun LoginEntity.mapToDomain() =
    Login(authorization, raisso?.mapToDomain(), response, detail, social?.mapToDomain(), ua, title, if( message == detail) "" else message)

fun RaissoEntity.mapToDomain() =
    Raisso(
        age,
        birthDate,
        email,
        firstName,
        gender,
        lastName,
        origin,
        personalizzazione,
        photoURL,
        privacyAcceptedDate,
        privacyPolicy,
        privacyPolicyDomain,
        privacyPolicyIsAccepted,
        privacyPolicyIsAcceptedDomain,
        token,
        type,
        ua,
        uid,
        userDomain?.mapToDomain(),
        pubblicitaProfilata,
        pubblicitaProfilataV,
        privacyPubblicitaIsAccepted,
        loginProvider,
        userUpdate.map{ it.mapToDomain() }
    )

private fun UserDomainEntity.mapToDomain() = UserDomain(
    activationToken,
    active,
    apiKey,
    attributes.map { it.mapToDomain() },
    id,
    idUser,
    refreshToken,
    versionPrivacy
)

private fun AttributeEntity.mapToDomain() = Attribute(idUserAttribute, idUserDomain, key, value)

fun SocialLoginEntity.mapToDomain() = SocialLogin(UID, email, errorCode, firstName, lastName, statusCode)

/**
 * The refresh token comes from userDomain, or is empty when there is none. userUpdate is already a
 * domain list, so it is passed as is.
 */
fun Raisso.mapToUser(token: String) = User(
    uid,
    token.ifEmpty { INVALID_TOKEN },
    userDomain?.refreshToken ?: "",
    firstName,
    lastName,
    email,
    gender,
    age,
    ua,
    birthDate,
    photoURL,
    privacyPolicyIsAccepted,
    personalizzazione,
    privacyPolicyIsAcceptedDomain,
    pubblicitaProfilata,
    pubblicitaProfilataV,
    privacyPubblicitaIsAccepted,
    -1L,
    bgColorList.random(),
    userUpdate
)

/**
 * Unlike the Raisso version, the caller supplies the refresh token, and the userUpdate entities
 * are mapped to domain here.
 */
fun UserInfoEntity.mapToUser(
    token: String,
    refreshToken: String
) = User(
    uid,
    token.ifEmpty { INVALID_TOKEN },
    refreshToken,
    firstName,
    lastName,
    email,
    gender,
    age,
    ua,
    birthDate,
    photoURL,
    privacyPolicyIsAccepted,
    personalizzazione,
    privacyPolicyIsAcceptedDomain,
    pubblicitaProfilata,
    pubblicitaProfilataV,
    privacyPubblicitaisAccepted,
    -1L,
    bgColorList.random(),
    userUpdate.map { it.mapToDomain() }
)
