/*
 * Room entity storing one set of contact strings.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key spans all four columns, so only rows equal in every field collide.
 */
@Entity(tableName = "contacts_cache", primaryKeys = ["email", "phone_number", "sms", "whatsapp"])
data class ContactsCache(
    val email: String,
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,
    val sms: String,
    val whatsapp: String,
)
