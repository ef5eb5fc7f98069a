/*
 * Immutable holder of four non-null contact strings; empty values are not rejected.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.podcast_info

data class ContactsEntity(
    val email: String,
    val phoneNumber: String,
    val sms: String,
    val whatsapp: String
)
