/*
 * Bundles sort options with a count of audio elements as one search entry.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

data class SortSearchUI(
    override val type: SearchType,
    val totalAudioElement:Int,
    val listSort: List<SortUI>
) : AbstractSearchUI()
