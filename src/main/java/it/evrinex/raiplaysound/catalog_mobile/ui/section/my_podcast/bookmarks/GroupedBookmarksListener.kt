package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

/**
 * Eventi degli item dei bookmark raggruppati: apertura del dettaglio e cambio di selezione.
 */
interface GroupedBookmarksListener {
    /**
     * Gets the inner ContentItem of the clicked group, not the group wrapper.
     */
    fun onBookmarksAudioDetail(item: ContentItem)
    /**
     * Called after the row's selection has been updated.
     */
    fun onCheckedClick()
}
