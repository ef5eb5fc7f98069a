/*
 * Immutable value holder that pairs an integer appID with message and response strings.
 */
package it.evrinex.login.data.model.response

data class AppIdEntity(
    val appID: Int,
    val message: String,
    val response: String
)
