/*
 * Wraps the single item id that a search event records.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class SearchEvent(
    val itemId: String
)
