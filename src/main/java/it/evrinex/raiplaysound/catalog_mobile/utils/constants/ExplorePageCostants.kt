/*
 * Holds the two string values used to choose a sort order.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.constants

object ExplorePageCostants {

    const val SORT_VALUE_DATE = "date"
    const val SORT_VALUE_RELEVANCE = "relevance"
}
