package it.evrinex.raiplaysound.catalog_core.domain.model.search

/**
 * A keyword the user searched before.
 */
data class SearchHistoryItem(
    val keyword: String
)
