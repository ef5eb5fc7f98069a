/*
 * Keeps the catalog as an in-memory list and advances the inherited state on each load or add. The
 * first load or add sets STATE_INITIALIZED, which releases waiting whenReady callers; later ones
 * set STATE_UPDATED. Iteration walks the live list.
 */
package it.evrinex.raiplaysound.player_core.media.service.library

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

class StandardMediaSource : AbstractMediaSource() {

    private var catalog =
        mutableListOf<RaiPlaySoundMediaItem>()

    override suspend fun addCatalog(
        mediaItem: RaiPlaySoundMediaItem,
        position: Int?
    ) {
        // Duplicates are detected by uniqueName, not identity. A duplicate is only logged and the
        // state is left unchanged.
        if (catalog.none { it.uniqueName == mediaItem.uniqueName }) {
            // A position outside 0..size makes List.add throw IndexOutOfBoundsException.
            position?.let { addPos ->
                catalog.add(addPos, mediaItem)
            } ?: catalog.add(mediaItem)

            // For example, from STATE_CREATED or STATE_ERROR the first add gives STATE_INITIALIZED
            // and fires waiting listeners. A second add gives STATE_UPDATED, which fires nothing.
            state = when (state) {
                STATE_INITIALIZED -> STATE_UPDATED
                STATE_UPDATED -> STATE_UPDATED
                else -> STATE_INITIALIZED
            }
        } else {
            AppLogger.w("=== already stored item ${mediaItem.uniqueName}, ${mediaItem.title} ===")
        }
    }

    override suspend fun replaceItem(mediaItem: RaiPlaySoundMediaItem): Boolean {
        // Finds the first item with the same uniqueName. When none exists, returns false and
        // leaves the state unchanged.
        val replaceIndex = catalog.find { it.uniqueName == mediaItem.uniqueName }?.let {
            catalog.indexOf(it)
        }

        return replaceIndex?.let {
            catalog.removeAt(it)
            catalog.add(it, mediaItem)
            // Set directly, even from STATE_CREATED, so waiting whenReady listeners are not fired
            // by a replacement.
            state = STATE_UPDATED
            true
        } ?: false
    }

    override suspend fun loadCatalog(mediaMetadataCompatList: MutableList<RaiPlaySoundMediaItem>) {
        // The caller's list is stored, not copied, so later changes to it also change the catalog.
        catalog = mediaMetadataCompatList
        state = when (state) {
            STATE_INITIALIZED -> STATE_UPDATED
            STATE_UPDATED -> STATE_UPDATED
            else -> STATE_INITIALIZED
        }
    }

    override suspend fun loadCatalog(mediaItem: RaiPlaySoundMediaItem) {
        catalog = listOf(mediaItem).toMutableList()
        state = when (state) {
            STATE_INITIALIZED -> STATE_UPDATED
            STATE_UPDATED -> STATE_UPDATED
            else -> STATE_INITIALIZED
        }
    }

    override fun checkCatalog(mediaId: String): Boolean {
        // Matches on id, unlike the uniqueName checks used by add and replace.
        return catalog.find { it.id == mediaId } != null
    }

    override val mediaSourceState: Int
        get() = state

    override var rootId: String = "media_root_id"

    override fun removeItem(item: RaiPlaySoundMediaItem) {
        // Removes by equality and leaves the state untouched.
        catalog.remove(item)
    }

    override fun iterator(): Iterator<RaiPlaySoundMediaItem> = catalog.iterator()
}
