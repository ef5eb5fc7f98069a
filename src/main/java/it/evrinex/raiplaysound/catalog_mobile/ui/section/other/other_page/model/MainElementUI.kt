/*
 * Main entry row model that pairs a MainElementType with its label string.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

data class MainElementUI(
    val type: MainElementType,
    val label: String
) : AbstractOtherPageElementUI()
