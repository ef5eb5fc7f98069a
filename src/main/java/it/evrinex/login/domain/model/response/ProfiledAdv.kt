/*
 * Immutable value combining two Boolean flags with one string, compared field by field.
 */
package it.evrinex.login.domain.model.response

data class ProfiledAdv(
    val pubblicitaProfilata: Boolean,
    val pubblicitaProfilataV: String,
    val privacyPubblicitaIsAccepted: Boolean
)
