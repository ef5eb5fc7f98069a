/*
 * Groups podcast results into one search entry holding a total count and a list of program items.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI

data class PodcastSearchUI(
    val total:Int,
    val podcastUI :List<ProgramItemUI>,
    override val type: SearchType
) : AbstractSearchUI()
