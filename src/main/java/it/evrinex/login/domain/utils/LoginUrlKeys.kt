/*
 * Groups constant string keys for privacy-policy, help and cookie pages; the values are names
 * rather than full URLs.
 */
package it.evrinex.login.domain.utils

object LoginUrlKeys {
    const val PRIVACY_POLICY = "PrivacyPolicy"
    const val GOOGLE_PRIVACY_POLICY = "PrivacyPolicyGoogle"
    const val RAI_AD_PRIVACY_POLICY = "PrivacyPolicyRaiPubblicita"

    const val HELP_SIGNIN_URL = "Help_SignIn"
    const val HELP_LOGIN_URL = "Help_Login"
    const val COOKIE_URL = "cookie"
}
