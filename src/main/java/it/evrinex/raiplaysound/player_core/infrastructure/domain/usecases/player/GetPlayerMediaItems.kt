/*
 * Loads every media item the player repository holds, run as a coroutine task; it needs no input,
 * so callers pass Unit.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class GetPlayerMediaItems(private val mediaPlayerRepository: MediaPlayerRepository) :
    CoroutineTaskUseCase<List<RaiPlaySoundMediaItem>, Unit>(NetworkCoroutinesTaskExecutor()){

    /**
     * The list comes straight from getAll, with no filtering or ordering added here.
     */
    override suspend fun buildSuspendTask(params: Unit): List<RaiPlaySoundMediaItem> =
        mediaPlayerRepository.getAll()

}
