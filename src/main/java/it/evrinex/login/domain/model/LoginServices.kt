/*
 * Groups nine service path strings, one per login action, from registration through token refresh
 * and user update.
 */
package it.evrinex.login.domain.model

data class LoginServices(
    val registrationService: String,
    val loginService: String,
    val socialLoginService: String,
    val recoverPassword: String,
    val resendActivationEmail: String,
    val getUserInfo: String,
    val refreshToken: String,
    val profiledAdvAccepted: String,
    val userUpdate: String
)
