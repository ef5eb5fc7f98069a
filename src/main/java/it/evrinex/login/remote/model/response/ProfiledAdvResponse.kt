/*
 * Gson model with two nullable booleans and one string; a missing boolean key yields null, not
 * false, so readers must handle three states.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class ProfiledAdvResponse(
    @SerializedName("pubblicitaProfilata")
    val pubblicitaProfilata: Boolean?,
    @SerializedName("pubblicitaProfilataV")
    val pubblicitaProfilataV: String?,
    @SerializedName("privacy_Pubblicita_isAccepted")
    val privacyPubblicitaIsAccepted: Boolean?
)
