/*
 * Immutable data class holding a list of ua strings plus a responseError string.
 */
package it.evrinex.login.domain.model.response

data class PairedUsers(
    val ua: List<String>,
    val responseError: String
)
