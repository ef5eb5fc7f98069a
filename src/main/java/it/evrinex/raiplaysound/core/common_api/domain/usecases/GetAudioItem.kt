/*
 * Loads one content item by its path id from the common API repository, using the plain String id
 * as the use case's parameter type.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAudioItem(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<ContentItem, String>(NetworkCoroutinesTaskExecutor()) {
    /**
     * Blocks the calling thread until the repository returns; the id is not checked here, so a
     * blank id goes straight to the repository.
     */
    override fun buildTask(params: String): ContentItem = runBlocking { commonApiRepository.getAudioItem(params) }
}
