/*
 * Holds a call-to-action button's label, click handler and background colour value.
 */
package it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog

data class BottomDialogCta(
    val label: String,
    val onClick: () -> Unit,
    val backgroundColor: Int,
)
