/*
 * Adds one item to a playlist through the repository as a TaskUseCase on a
 * NetworkCoroutinesTaskExecutor, and returns the list of ContentItem that the repository gives
 * back.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class AddItemToPlaylist(private val catalogRepository: CommonApiRepository) :
    TaskUseCase<List<ContentItem>, AddItemToPlaylist.Params>(
        NetworkCoroutinesTaskExecutor()
    )

{
    override fun buildTask(params: Params): List<ContentItem>
    {
        // runBlocking holds the calling thread until the repository call finishes, so the list can
        // be returned directly.
        return runBlocking {
            catalogRepository.addPlaylistItem(
                params.url,
                params.playlistUname,
                Pair(params.itemUniqueName, params.itemPathId))
        }
    }

    /**
     * Use case parameters
     */
    data class Params(val url: String, val playlistUname: String, val itemUniqueName: String, val itemPathId: String)
}
