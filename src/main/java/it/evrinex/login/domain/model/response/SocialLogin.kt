/*
 * Immutable holder for a social login result: the user's identity fields plus integer error and
 * status codes.
 */
package it.evrinex.login.domain.model.response

data class SocialLogin(
    val UID: String,
    val email: String,
    val errorCode: Int,
    val firstName: String,
    val lastName: String,
    val statusCode: Int
)
