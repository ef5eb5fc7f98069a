package it.evrinex.raiplaysound.catalog_core.data.model.search

/**
 * A keyword from the user's search history.
 */
data class SearchHistoryItemEntity(
    val keyword: String
)
