/*
 * Dialog entry that holds a time as plain text under a title.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

data class ProgramDialogTime(
    override val title: String,
    val time: String
) : AbstractDialogProgramItem(title)
