package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * The user's choice on profiled advertising, sent under the key the consent reads come back with.
 */
data class ProfileAdvConsentRequest(
    @SerializedName("pubblicitaProfilata") val pubblicitaProfilata: Boolean
)
