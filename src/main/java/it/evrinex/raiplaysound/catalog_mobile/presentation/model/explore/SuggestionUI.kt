/*
 * Pairs a keyword with a QueryType; it never equals a SearchHistoryItemUI, even one with identical
 * fields.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore

import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.QueryType

data class SuggestionUI(
    val keyword: String,
    override val type: QueryType
) : AbstractQueryUI()
