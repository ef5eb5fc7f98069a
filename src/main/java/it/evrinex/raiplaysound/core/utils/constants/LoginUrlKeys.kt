/*
 * Case-sensitive keys naming login pages: three privacy policies, login and sign-in help, and the
 * lower-case "cookie" page.
 */
package it.evrinex.raiplaysound.core.utils.constants

object LoginUrlKeys {
    const val PRIVACY_POLICY = "PrivacyPolicy"
    const val RAI_AD_PRIVACY_POLICY = "PrivacyPolicyRaiPubblicita"
    const val GOOGLE_PRIVACY_POLICY = "PrivacyPolicyGoogle"
    const val HELP_LOGIN_URL = "Help_Login"
    const val HELP_SIGNIN_URL = "Help_SignIn"
    const val COOKIE_URL = "cookie"
}
