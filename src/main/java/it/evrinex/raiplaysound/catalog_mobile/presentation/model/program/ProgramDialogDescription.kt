/*
 * Dialog entry with a channel logo, an optional channel color and description text under a title.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

data class ProgramDialogDescription(
    override val title: String,
    val channelLogo: String,
    val channelColor: String?,
    val description: String
): AbstractDialogProgramItem(title)
