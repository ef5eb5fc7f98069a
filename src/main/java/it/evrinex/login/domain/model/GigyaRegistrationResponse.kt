/*
 * Carries the name, email, social id and login provider of a registered user.
 */
package it.evrinex.login.domain.model

data class GigyaRegistrationResponse(
    val firstName: String,
    val lastName: String,
    val email: String,
    val socialId: String,
    val loginProvider: String
)
