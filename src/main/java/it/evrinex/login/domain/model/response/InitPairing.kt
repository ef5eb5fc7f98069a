/*
 * Immutable data class holding an integer pin plus message, response and qrCode strings.
 */
package it.evrinex.login.domain.model.response

data class InitPairing(
    val message: String,
    val pin: Int,
    val response: String,
    val qrCode: String
)
