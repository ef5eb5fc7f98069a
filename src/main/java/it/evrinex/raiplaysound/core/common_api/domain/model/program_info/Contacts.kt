/*
 * Holds four contact strings, with helpers testing whether all are blank or any are not.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

data class Contacts(
    val email: String,
    val phoneNumber: String,
    val sms: String,
    val whatsapp: String
)

fun Contacts.isAllBlank() = listOf(
    email,
    phoneNumber,
    sms,
    whatsapp
).all { it.isBlank() }

/**
 * Always the negation of isAllBlank; whitespace-only fields count as blank.
 */
fun Contacts.thereAreNotBlankContacts() = listOf(
    email,
    phoneNumber,
    sms,
    whatsapp
).any { it.isNotBlank() }
