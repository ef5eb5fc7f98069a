/*
 * Wraps a list of SearchItem results, reusing the search model rather than a separate type.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.might_like

import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchItem

data class Hits(
    val hits: List<SearchItem>,
)
