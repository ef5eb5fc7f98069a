/*
 * Bundles five non-null strings into one immutable value, compared field by field by data-class
 * equality.
 */
package it.evrinex.login.data.model.response

data class PrivacyUpdateEntity(
    val message: String,
    val title: String,
    val response: String,
    val detail: String,
    val esito: String,
)
