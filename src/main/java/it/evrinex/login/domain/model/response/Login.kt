/*
 * Immutable login result in which only raisso and social are nullable, so callers must null-check
 * them; the six strings are non-null.
 */
package it.evrinex.login.domain.model.response

data class Login(
    val authorization: String,
    val raisso: Raisso?,
    val response: String,
    val detail: String,
    val social: SocialLogin?,
    val ua: String,
    val title: String,
    val message: String
)
