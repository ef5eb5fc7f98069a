package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

/**
 * Every field is non-null; a missing contact can only be represented as a blank string.
 */
data class Contacts(
    val email: String,
    val phoneNumber: String,
    val sms: String,
    val whatsapp: String
)
