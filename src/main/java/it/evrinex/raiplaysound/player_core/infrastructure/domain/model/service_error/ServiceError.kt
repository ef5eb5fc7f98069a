/*
 * Pairs an error type string with its message. Both fields are required.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.model.service_error

data class ServiceError(
    val type: String,
    val message: String,
)
