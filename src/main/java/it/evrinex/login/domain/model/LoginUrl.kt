/*
 * Bundles cookie, help and three privacy policy page addresses as one immutable value.
 */
package it.evrinex.login.domain.model

data class LoginUrl(
    val cookieUrl: String,
    val helpLoginUrl: String,
    val helpSignInUrl: String,
    val privacyPolicyUrl: String,
    val privacyPolicyGoogleUrl: String,
    val privacyPolicyRaiPubblicitaUrl: String
)
