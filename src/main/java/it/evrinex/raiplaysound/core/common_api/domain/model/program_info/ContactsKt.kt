@file:JvmName("ContactsKt")

package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

/**
 * Whitespace-only values count as blank, so "  " is treated as missing.
 */
fun Contacts.isAllBlank() = listOf(
    email,
    phoneNumber,
    sms,
    whatsapp
).all { it.isBlank() }

/**
 * Always the exact negation of isAllBlank for the same Contacts.
 */
fun Contacts.thereAreNotBlankContacts() = listOf(
    email,
    phoneNumber,
    sms,
    whatsapp
).any { it.isNotBlank() }
