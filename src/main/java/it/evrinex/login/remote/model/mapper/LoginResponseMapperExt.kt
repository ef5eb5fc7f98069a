/*
 * Converts the nullable login response tree from the network into data-layer entities.
 * LoginResponse.mapToEntity is the entry point: it maps the nested raisso and social objects and
 * passes its own refreshToken, ua and userUpdate down to the raisso mapper. The raisso mapper
 * passes refreshToken on to the user-domain mapper, so root values override nested ones at each
 * level. Missing strings become empty, missing booleans false and missing lists empty, while
 * missing nested objects stay null. Number defaults vary per field.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.AttributeEntity
import it.evrinex.login.data.model.response.LoginEntity
import it.evrinex.login.data.model.response.RaissoEntity
import it.evrinex.login.data.model.response.SocialLoginEntity
import it.evrinex.login.data.model.response.UserDomainEntity
import it.evrinex.login.remote.model.response.AttributeResponse
import it.evrinex.login.remote.model.response.LoginResponse
import it.evrinex.login.remote.model.response.RaissoResponse
import it.evrinex.login.remote.model.response.SocialResponse
import it.evrinex.login.remote.model.response.UserDomainResponse
import it.evrinex.login.remote.model.response.UserUpdateConfResponse

/**
 * The root refreshToken and userUpdate are not stored on LoginEntity itself; they reach the
 * entities only through the raisso mapper. When raisso is null, both are dropped. Root values
 * override nested ones whenever they are non-null, for example root ua "a" with nested "b" gives
 * "a", root null with nested "b" gives "b", and both null give "". A non-null but empty root
 * userUpdate list also overrides a non-empty nested list, which yields an empty list.
 */
internal fun LoginResponse.mapToEntity(): LoginEntity = LoginEntity(
                                                            authorization = this.authorization ?: "",
                                                            raisso = this.raisso?.mapToEntity(this.refreshToken, this.ua, this.userUpdate),
                                                            response = this.response ?: "",
                                                            detail = this.detail ?: "",
                                                            social = this.social?.mapToEntity(),
                                                            ua = this.ua ?: "",
                                                            title = this.title ?: "",
                                                            message = this.message ?: "")
// Values coming from the root response take precedence over the nested ones
internal fun RaissoResponse.mapToEntity(refreshToken:String?, uaRoot:String?, userUpdateRoot:List<UserUpdateConfResponse>?): RaissoEntity =
                                                                RaissoEntity(
                                                                    age = this.age ?: 0,
                                                                    birthDate = this.birthDate ?: "",
                                                                    email = this.email ?: "",
                                                                    firstName = this.firstName ?: "",
                                                                    gender = this.gender ?: "",
                                                                    lastName = this.lastName ?: "",
                                                                    origin = this.origin ?: "",
                                                                    personalizzazione = this.personalizzazione ?: false,
                                                                    photoURL = this.photoURL ?: "",
                                                                    privacyAcceptedDate = this.privacyAcceptedDate ?: "",
                                                                    privacyPolicy = this.privacyPolicy?:"",
                                                                    privacyPolicyDomain = this.privacyPolicyDomain?:"",
                                                                    privacyPolicyIsAccepted = this.privacyPolicyIsAccepted ?: false,
                                                                    privacyPolicyIsAcceptedDomain = this.privacyPolicyIsAcceptedDomain ?: false,
                                                                    token = this.token ?: "",
                                                                    type = this.type ?: "",
                                                                    ua = uaRoot ?: this.ua ?: "",
                                                                    uid = this.uid ?: 0,
                                                                    userDomain = this.userDomain?.mapToEntity(refreshToken),
                                                                    pubblicitaProfilata = this.pubblicitaProfilata ?: false,
                                                                    pubblicitaProfilataV = this.pubblicitaProfilataV ?: "",
                                                                    privacyPubblicitaIsAccepted = this.privacyPubblicitaIsAccepted ?: false,
                                                                    loginProvider = this.loginProvider ?: "",
                                                                    userUpdate =  userUpdateRoot?.map { it.mapToEntity() } ?: this.userUpdate?.map { item -> item.mapToEntity() } ?: emptyList()
                                                )

/**
 * refreshTokenRoot comes from LoginResponse through the raisso mapper and wins over this object's
 * own refreshToken; only when both are null does the entity get an empty string. Attributes are
 * mapped one by one in their original order, a null list becomes empty, and id and idUser default
 * to 0.
 */
internal fun UserDomainResponse.mapToEntity(refreshTokenRoot: String?): UserDomainEntity = UserDomainEntity(
                                    activationToken = this.activationToken ?: "",
                                    active = this.active ?: false,
                                    apiKey = this.apiKey ?: "",
                                    attributes = this.attributes?.map { it.mapToEntity() } ?: emptyList(),
                                    id = this.id ?: 0,
                                    idUser = this.idUser ?: 0,
                                    refreshToken = refreshTokenRoot ?: this.refreshToken ?: "",
                                    versionPrivacy = this.versionPrivacy ?: ""
)

/**
 * Private, so it is reached only through UserDomainResponse.mapToEntity in this file. Both ids
 * default to 0 and key and value default to empty strings, so an attribute with no key still
 * produces an entry.
 */
private fun AttributeResponse.mapToEntity() = AttributeEntity(
                                            idUserAttribute = this.idUserAttribute ?: 0,
                                            idUserDomain = this.idUserDomain ?: 0,
                                            key = this.key ?: "",
                                            value = this.value ?: "")

/**
 * A missing statusCode becomes 500 rather than 0, while a missing errorCode becomes 0. For
 * example, a response carrying only UID "x" maps to UID "x", empty email and names, errorCode 0
 * and statusCode 500.
 */
internal fun SocialResponse.mapToEntity() = SocialLoginEntity(
                                                UID = this.UID ?: "",
                                                email = this.email ?: "",
                                                errorCode = this.errorCode ?: 0,
                                                firstName = this.firstName ?: "",
                                                lastName = this.lastName ?: "",
                                                statusCode = this.statusCode ?: 500
)
