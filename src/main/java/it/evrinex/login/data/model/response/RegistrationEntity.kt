/*
 * Registration response: authorization, title and message text, plus optional social and raisso
 * details that may be null.
 */
package it.evrinex.login.data.model.response

data class RegistrationEntity(
    val response: String,
    val social: SocialLoginEntity?,
    val authorization: String,
    val detail: String,
    val raisso: RaissoEntity?,
    val title: String,
    val message: String
)
