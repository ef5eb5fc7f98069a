/*
 * Secondary entry row model; onSecondaryItemClicked receives the whole object.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

data class SecondaryElementUI(
    val pathId: String,
    val subType: String,
    val name: String
) : AbstractOtherPageElementUI()
