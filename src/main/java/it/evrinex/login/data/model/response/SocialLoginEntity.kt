/*
 * Social login result with user identity, email, names, and integer error and status codes.
 */
package it.evrinex.login.data.model.response

data class SocialLoginEntity(
    val UID: String,
    val email: String,
    val errorCode: Int,
    val firstName: String,
    val lastName: String,
    val statusCode: Int
)
