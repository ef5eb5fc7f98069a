/*
 * Data class holding a user's profile, privacy and advertising consent flags, session token and
 * update configurations, as read from a response.
 */
package it.evrinex.login.data.model.response

/**
 * photoURL is the only var, so it alone can be reassigned after construction, and userDomain is
 * the only nullable field.
 */
data class RaissoEntity(
    val age: Int,
    val birthDate: String,
    val email: String,
    val firstName: String,
    val gender: String,
    val lastName: String,
    val origin: String,
    val personalizzazione: Boolean,
    var photoURL: String,
    val privacyAcceptedDate: String,
    val privacyPolicy: String,
    val privacyPolicyDomain: String,
    val privacyPolicyIsAccepted: Boolean,
    val privacyPolicyIsAcceptedDomain: Boolean,
    val token: String,
    val type: String,
    val ua: String,
    val uid: Int,
    val userDomain: UserDomainEntity?,
    val pubblicitaProfilata: Boolean,
    val pubblicitaProfilataV: String,
    val privacyPubblicitaIsAccepted: Boolean,
    val loginProvider: String,
    val userUpdate:List<UserUpdateConfEntity>
)
