/*
 * Immutable holder of a ua list of strings and a responseError string.
 */
package it.evrinex.login.data.model.response

data class PairedUsersEntity(
    val ua: List<String>,
    val responseError: String
)
