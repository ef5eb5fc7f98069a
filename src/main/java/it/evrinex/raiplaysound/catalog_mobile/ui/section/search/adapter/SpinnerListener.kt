/*
 * Declares a callback that receives an updated list of sort options.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI

interface SpinnerListener {

    fun onClick(listSortUpdated: List<SortUI>)
}
