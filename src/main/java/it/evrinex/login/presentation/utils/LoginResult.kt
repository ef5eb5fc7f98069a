/*
 * Outcomes a login flow reports, from loading through success, failure and cases needing further
 * user steps.
 */
package it.evrinex.login.presentation.utils

enum class LoginResult {
    LOADING,
    SUCCESS,
    FAIL,
    NO_USER,
    NO_USER_DOMAIN,
    ACTIVATION_REQUIRED,
    CANCELED,
    COMPLETE_REGISTRATION_REQUIRED
}
