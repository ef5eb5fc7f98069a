/*
 * Identifies which main entry was tapped; its value is passed to onMainElementClicked.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

enum class MainElementType {
    NOTIFICATION, SETTING
}
