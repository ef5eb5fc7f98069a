/*
 * Constant error codes for login and registration; the login view model matches three of them
 * against the detail of a KO login response.
 */
package it.evrinex.login.domain.utils

const val ERROR_LOGIN_NO_USER_DOMAIN = "NOUSERDOMAIN"
const val ERROR_LOGIN_ACTIVATION_REQUIRED = "ACTIVATIONREQUIRED"
const val ERROR_LOGIN_NO_USER = "NOUSER"
const val ERROR_LOGIN_PRIVACY_DOMAIN_REQUIRED = "PRIVACYDOMAINREQUIRED"

const val ERROR_USER_ALREADY_REGISTER: String = "presente sui nostri sistemi"
const val ERROR_EMAIL_ALREADY_EXISTS: Int = 9001
