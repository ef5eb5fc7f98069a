/*
 * Immutable data class grouping a schedule's label, name, paths and logo, all as non-null strings.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info

data class Schedule(
    // <editor-fold desc="Public properties">
    val label: String,
    val name: String,
    val absolutePath: String,
    val pathId: String,
    val logo: String,
) // </editor-fold>
