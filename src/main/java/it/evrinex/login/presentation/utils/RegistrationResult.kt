/*
 * Outcomes of registration, separating pending from completed success and plain failures from
 * failures that carry a message.
 */
package it.evrinex.login.presentation.utils

enum class RegistrationResult {
    LOADING,
    SUCCESS_IN_PENDING,
    SUCCESS_AND_COMPLETED,
    FAIL,
    FAIL_WITH_MESSAGE,
    ALREADY_EXIST
}
