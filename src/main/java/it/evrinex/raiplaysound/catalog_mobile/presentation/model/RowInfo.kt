/*
 * Carries a row's title, its position and an optional type string.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model

data class RowInfo(
    val title: String,
    val position: Int,
    val type: String = ""
)
