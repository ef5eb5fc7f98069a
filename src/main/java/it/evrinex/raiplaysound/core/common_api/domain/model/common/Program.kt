package it.evrinex.raiplaysound.core.common_api.domain.model.common

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts

/**
 * Program
 *
 */

data class Program(
    val categoryPath: String,
    val configurator: String,
    val contestualPage: String,
    val id: String,
    val name: String,
    val pathId: String,
    val pipe: String,
    val weblink: String,
    val contacts: Contacts?,
    val az: Boolean
)
