/*
 * Unpairing response holding a message string and a response string, both non-null.
 */
package it.evrinex.login.data.model.response

data class UnpairingEntity(
    val message: String,
    val response: String
)
