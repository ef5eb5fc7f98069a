/*
 * Pairs a suggested search keyword with its Double score.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

data class SuggestionEntity(
    val keyword: String,
    val score: Double
)
