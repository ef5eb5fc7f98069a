/*
 * Describes one sort option with a possibly null label, a required value and a mutable selection
 * flag.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

data class SortUI(
    val label: String?,
    val value: String,
    var isSelected: Boolean)
