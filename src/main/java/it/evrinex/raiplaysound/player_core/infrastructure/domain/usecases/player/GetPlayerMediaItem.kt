/*
 * Fetches one player media item for a string key from the repository, run as a coroutine task of
 * the base use case.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class GetPlayerMediaItem(private val mediaPlayerRepository: MediaPlayerRepository) :
    CoroutineTaskUseCase<RaiPlaySoundMediaItem?, String>(NetworkCoroutinesTaskExecutor()){

    /**
     * The key goes to getMediaItem unchanged, and a null result is returned as it is rather than
     * raised as an error.
     */
    override suspend fun buildSuspendTask(params: String): RaiPlaySoundMediaItem? =
        mediaPlayerRepository.getMediaItem(params)

}
