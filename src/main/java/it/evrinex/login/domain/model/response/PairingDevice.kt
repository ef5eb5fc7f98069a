/*
 * Immutable data class holding only two non-null strings, message and response.
 */
package it.evrinex.login.domain.model.response

data class PairingDevice(
    val message: String,
    val response: String
)
