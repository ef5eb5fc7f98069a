/*
 * Immutable data class holding message, response and rtkn strings, none of them nullable.
 */
package it.evrinex.login.domain.model.response

data class CheckPairing(
    val message: String,
    val response: String,
    val rtkn: String
)
