/*
 * Immutable data class holding a string key and value, plus the integer ids idUserAttribute and
 * idUserDomain.
 */
package it.evrinex.login.domain.model.response

data class Attribute(
    val idUserAttribute: Int,
    val idUserDomain: Int,
    val key: String,
    val value: String
)
