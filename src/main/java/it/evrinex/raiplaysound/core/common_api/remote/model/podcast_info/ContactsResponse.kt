/*
 * Gson fills these four nullable strings from a contacts JSON object; any absent key leaves its
 * field null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info

import com.google.gson.annotations.SerializedName

data class ContactsResponse(
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("sms")
    val sms: String?,
    @SerializedName("whatsapp")
    val whatsapp: String?
)
