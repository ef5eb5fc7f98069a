/*
 * Immutable holder of the message, response and qrCode strings and an integer pin.
 */
package it.evrinex.login.data.model.response

data class InitPairingEntity(
    val message: String,
    val pin: Int,
    val response: String,
    val qrCode: String
)
