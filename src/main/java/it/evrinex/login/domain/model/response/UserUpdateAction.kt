/*
 * Immutable action description whose five fields may each be null.
 */
package it.evrinex.login.domain.model.response

data class UserUpdateAction(
    val type: String?,
    val subtype: String?,
    val code: String?,
    val value: Boolean?,
    val text: String?
)
