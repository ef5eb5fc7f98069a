/*
 * Loads a playlist's content items and attaches the active login profile's auth token when there
 * is one. Both repository calls run in order inside one runBlocking block, so buildTask returns
 * only once the items arrive.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetItemsFromPlaylist(
        private val commonApiRepository: CommonApiRepository,
        private val loginRepository: LoginRepository
) : TaskUseCase<List<ContentItem>, GetItemsFromPlaylist.Params>(NetworkCoroutinesTaskExecutor()) {
    override fun buildTask(params: Params): List<ContentItem> {
        return runBlocking {
            val activeProfile = loginRepository.getActiveProfile()
            // With no active profile the safe call yields null, and the request is still made with
            // a null token rather than failing here.
            val authToken = activeProfile?.authToken
            commonApiRepository.getItemsFromPlaylist(
                    params.playlistUrl,
                    params.seekUrl,
                    params.playlistId,
                    authToken
            )
        }
    }

    data class Params(
            val playlistUrl: String,
            val seekUrl: String,
            val playlistId: String
    )
}
