/*
 * Describes a session failure; every field is nullable, so readers must handle absent parts.
 */
package it.evrinex.login.domain.model

data class SessionError(
    val response: String?,
    val message: String?,
    val title: String?,
    val detail: String?
)
