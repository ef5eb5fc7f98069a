/*
 * Dialog entry that lists Social values under a title, which is passed to the base constructor.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Social

data class ProgramDialogSocial(
    override val title: String,
    val socials: List<Social>
) : AbstractDialogProgramItem(title)
