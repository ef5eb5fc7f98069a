/*
 * Loads a content item and, only for logged users, merges seek data from a second repository call
 * into it. The item fetch is required and its errors propagate; the seek step is best effort, so
 * any exception there returns the item as first fetched.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.remote.mapper.integrate
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAudioItemAndSeek(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<ContentItem, GetAudioItemAndSeek.Params>(NetworkCoroutinesTaskExecutor()) {

    data class Params(
        val pathId: String,
        val parentPathId: String,
        val seekUrl: String,
        val logged: Boolean
    )

    override fun buildTask(params: Params): ContentItem {
        return runBlocking {
            var contentItem = commonApiRepository.getAudioItem(params.pathId)
            // Callers who are not logged in skip the seek lookup entirely.
            if (!params.logged) return@runBlocking contentItem

            try {

                // A blank parent id, such as "" or "  ", falls back to the podcast's own path id;
                // if that is null too, orEmpty below passes an empty string.
                val parentPathId = if (params.parentPathId.isNotBlank())
                    params.parentPathId else contentItem.podcastInfo?.pathId

                val seek = commonApiRepository.getSeek(params.seekUrl, params.pathId, parentPathId.orEmpty())
                contentItem = contentItem.integrate(seek)

            } catch (e: Exception) {
                // a failed seek lookup leaves the item without seek data
            }
            contentItem
        }

    }

}
