/*
 * Common base class whose subclasses each declare a QueryType that tells them apart.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore

import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.QueryType

abstract class AbstractQueryUI {
    abstract val type: QueryType
}
