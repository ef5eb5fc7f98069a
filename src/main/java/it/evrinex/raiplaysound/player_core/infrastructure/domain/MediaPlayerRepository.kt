/*
 * Storage of player media items addressed by unique name: saving a batch with a clearAll flag,
 * looking one up, listing all, and deleting one.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

interface MediaPlayerRepository {

    suspend fun saveMediaItems(items: List<RaiPlaySoundMediaItem>, clearAll: Boolean): Boolean

    suspend fun getMediaItem(uniqueName: String): RaiPlaySoundMediaItem?

    suspend fun getAll(): List<RaiPlaySoundMediaItem>

    suspend fun deleteMediaItem(uniqueName: String)
}
