/*
 * Describes one program through string fields, optional contacts and the az flag.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity

/**
 * Only contacts may be null; no field has a default.
 */
data class ProgramEntity(
    val categoryPath: String,
    val configurator: String,
    val contestualPage: String,
    val id: String,
    val name: String,
    val pathId: String,
    val pipe: String,
    val weblink: String,
    val contacts: ContactsEntity?,
    val az: Boolean
)
