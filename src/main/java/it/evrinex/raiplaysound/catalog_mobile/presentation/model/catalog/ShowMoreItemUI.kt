/*
 * Holds the label and link targets for a row's show-more entry.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

data class ShowMoreItemUI(
    val label: String,
    val pathId: String,
    val webLink: String
)
