/*
 * Program dialog entry that holds a Contacts value; its title overrides the base property and is
 * passed up to it.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts

data class ProgramDialogContacts(
    override val title: String,
    val contacts: Contacts
) : AbstractDialogProgramItem(title)
