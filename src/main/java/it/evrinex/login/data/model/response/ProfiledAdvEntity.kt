/*
 * Groups two Boolean flags and one String, pubblicitaProfilataV, into an immutable value with
 * generated copy.
 */
package it.evrinex.login.data.model.response

data class ProfiledAdvEntity(
    val pubblicitaProfilata: Boolean,
    val pubblicitaProfilataV: String,
    val privacyPubblicitaIsAccepted: Boolean
)
