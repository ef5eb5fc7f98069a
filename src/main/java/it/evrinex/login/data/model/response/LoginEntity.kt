/*
 * Immutable record in which only raisso and social may be null, so readers must check them; the
 * other six fields are non-null strings.
 */
package it.evrinex.login.data.model.response

data class LoginEntity(
    val authorization: String,
    val raisso: RaissoEntity?,
    val response: String,
    val detail: String,
    val social: SocialLoginEntity?,
    val ua: String,
    val title: String,
    val message: String
)
