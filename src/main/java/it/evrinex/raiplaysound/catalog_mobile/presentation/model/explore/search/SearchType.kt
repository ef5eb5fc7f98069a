/*
 * Labels which kind of entry a search UI object represents.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

enum class SearchType{
    PODCAST,
    SORT,
    AUDIO
}
