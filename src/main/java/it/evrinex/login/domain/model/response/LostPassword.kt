/*
 * Immutable data class holding a title and a message, both nullable, so either may be absent.
 */
package it.evrinex.login.domain.model.response

data class LostPassword(
    val title: String?,
    val message: String?
)
