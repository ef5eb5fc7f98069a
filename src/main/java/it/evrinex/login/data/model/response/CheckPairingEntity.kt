/*
 * Immutable holder of three non-null strings: message, response and rtkn.
 */
package it.evrinex.login.data.model.response

data class CheckPairingEntity(
    val message: String,
    val response: String,
    val rtkn: String
)
