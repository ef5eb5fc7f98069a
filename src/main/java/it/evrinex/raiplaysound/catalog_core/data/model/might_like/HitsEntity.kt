package it.evrinex.raiplaysound.catalog_core.data.model.might_like

import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntityItem

/** Items the user might like */
data class HitsEntity(
    val hits: List<SearchEntityItem>?
)
