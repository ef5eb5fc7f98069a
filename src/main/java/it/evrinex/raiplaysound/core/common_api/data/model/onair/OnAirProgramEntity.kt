/*
 * Holds a program's name, id, path and links as strings, plus contacts that may be null.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.onair

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity

data class OnAirProgramEntity (
    val name: String,
    val pathId: String,
    val infoUrl: String,
    val weblink: String,
    val id: String,
    val contacts: ContactsEntity?
)
