/*
 * Holds a user's profile as eight non-null strings, kept nullably by SocialLoginRequestEntity.
 */
package it.evrinex.login.data.model.request

data class ProfileEntity(
    val firstName: String,
    val lastName: String,
    val gender: String,
    val photoURL: String,
    val country: String,
    val nickname: String,
    val thumbnailURL: String,
    val email: String,
)
