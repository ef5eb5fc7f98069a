/*
 * Dialog entry that lists presenters as People under a title; the list may be empty.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People

data class ProgramDialogPresenter(
    override val title: String,
    val presenters: List<People>
) : AbstractDialogProgramItem(title)
