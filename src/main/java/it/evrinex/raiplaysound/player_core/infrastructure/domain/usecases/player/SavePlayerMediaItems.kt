/*
 * Saves a list of player media items through the repository as a coroutine task and returns the
 * repository's Boolean result.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class SavePlayerMediaItems(private val mediaPlayerRepository: MediaPlayerRepository) :
    CoroutineTaskUseCase<Boolean, SavePlayerMediaItems.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Bundles the items and the clearAll flag into one value, because buildSuspendTask receives a
     * single params object.
     */
    data class Params(
        val items: List<RaiPlaySoundMediaItem>,
        val clearAll: Boolean
    )

    /**
     * The Boolean return type is inferred from saveMediaItems, and both fields are passed to it
     * unchanged.
     */
    override suspend fun buildSuspendTask(params: Params) =
        mediaPlayerRepository.saveMediaItems(params.items, params.clearAll)

}
