/*
 * Bundles reply text fields with a social-login record and a Raisso record, both nullable.
 */
package it.evrinex.login.domain.model.response

data class Registration(
    val response: String,
    val social: SocialLogin?,
    val authorization: String,
    val detail: String,
    val raisso: Raisso?,
    val title: String,
    val message: String
)
