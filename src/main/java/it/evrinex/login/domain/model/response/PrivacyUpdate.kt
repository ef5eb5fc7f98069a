/*
 * Immutable holder of five non-null strings; data-class equality compares every field.
 */
package it.evrinex.login.domain.model.response

data class PrivacyUpdate(
    val message: String,
    val title: String,
    val response: String,
    val detail: String,
    val esito: String
)
