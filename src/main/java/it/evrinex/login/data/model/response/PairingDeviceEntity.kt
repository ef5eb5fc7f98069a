/*
 * Holds message and response as two non-null strings in one immutable value.
 */
package it.evrinex.login.data.model.response

data class PairingDeviceEntity(
    val message: String,
    val response: String,
)
