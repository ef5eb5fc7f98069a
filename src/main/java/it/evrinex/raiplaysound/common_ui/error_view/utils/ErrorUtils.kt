/*
 * Declares shared string constants for an error message, checkbox text, two button texts and image
 * resources, each equal to its own name.
 */
package it.evrinex.raiplaysound.common_ui.error_view.utils

object ErrorUtils {

    const val ERROR_MESSAGE = "ERROR_MESSAGE"

    const val CHECK_BOX_TEXT = "CHECK_BOX_TEXT"
    const val PRIMARY_BUTTON_TEXT = "PRIMARY_BUTTON_TEXT"
    const val SECONDARY_BUTTON_TEXT = "SECONDARY_BUTTON_TEXT"
    const val IMAGE_RESOURCES = "IMAGE_RESOURCES"
}
