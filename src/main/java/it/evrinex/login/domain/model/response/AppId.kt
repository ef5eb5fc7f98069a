/*
 * Immutable data class pairing an integer appID with message and response strings.
 */
package it.evrinex.login.domain.model.response

data class AppId(
    val appID: Int,
    val message: String,
    val response: String
)
