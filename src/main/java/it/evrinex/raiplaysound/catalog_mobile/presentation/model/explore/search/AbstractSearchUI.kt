/*
 * Base class whose subclasses each declare a SearchType; it holds no other state.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

abstract class AbstractSearchUI {
    abstract val type: SearchType
}
