/*
 * Holds one user's profile as plain values: identity and contact details, login tokens, the
 * privacy and advertising consent flags, an optional domain record and a list of profile-update
 * entries.
 */
package it.evrinex.login.data.model.response

/**
 * Only userDomain is nullable, so callers must handle a missing domain. userUpdate is the only
 * var, so that list reference can be replaced after construction while every other property stays
 * fixed.
 */
data class UserInfoEntity(
    val address: String,
    val age: Int,
    val birthDate: String,
    val confirmKey: String,
    val email: String,
    val firstName: String,
    val gender: String,
    val lastLogin: String,
    val lastName: String,
    val lastToken: String,
    val origin: String,
    val personalizzazione: Boolean,
    val photoURL: String,
    val privacyAcceptedDate: String,
    val privacyPolicy: String,
    val privacyPolicyDomain: Boolean,
    val privacyPolicyIsAccepted: Boolean,
    val privacyPolicyIsAcceptedDomain: Boolean,
    val token: String,
    val type: String,
    val ua: String,
    val uid: Int,
    val userDomain: UserDomainEntity?,
    val pubblicitaProfilata: Boolean,
    val pubblicitaProfilataV: String,
    val privacyPubblicitaisAccepted: Boolean,
    var userUpdate : List<UserUpdateConfEntity>
    )
