/*
 * Snapshot of login state: whether logged in, the current user, and an optional message.
 */
package it.evrinex.login.presentation.utils

import it.evrinex.login.domain.model.response.User

data class ChangeState(
    val logged: Boolean,
    val user: User?,
    val message: String?
)
