/*
 * Describes a catalog of playable media items that can be loaded, extended, edited and checked,
 * with a numeric state and a readiness callback for callers that must wait for loading.
 */
package it.evrinex.raiplaysound.player_core.media.service.library

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

interface MediaSource : Iterable<RaiPlaySoundMediaItem> {

    suspend fun loadCatalog(mediaMetadataCompatList: MutableList<RaiPlaySoundMediaItem>)

    suspend fun loadCatalog(mediaItem: RaiPlaySoundMediaItem)

    /**
     * In StandardMediaSource, a null position appends at the end.
     */
    suspend fun addCatalog(mediaItem: RaiPlaySoundMediaItem, position: Int? = null)

    suspend fun replaceItem(mediaItem: RaiPlaySoundMediaItem): Boolean

    fun checkCatalog(mediaId: String): Boolean

    fun removeItem(item: RaiPlaySoundMediaItem)

    /**
     * Holds one of the STATE_ constants.
     */
    val mediaSourceState: Int
        get

    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    var rootId: String

}
