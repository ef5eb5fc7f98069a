/*
 * Pairs a title string with a QueryType as one AbstractQueryUI variant, with value-based
 * data-class equality.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore

import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.QueryType

data class QueryHeaderUI(
    val title: String,
    override val type: QueryType
) : AbstractQueryUI()
