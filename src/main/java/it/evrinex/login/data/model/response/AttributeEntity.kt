/*
 * Immutable record that ties one key/value string pair to the integers idUserAttribute and
 * idUserDomain.
 */
package it.evrinex.login.data.model.response

data class AttributeEntity(
    val idUserAttribute: Int,
    val idUserDomain: Int,
    val key: String,
    val value: String
)
