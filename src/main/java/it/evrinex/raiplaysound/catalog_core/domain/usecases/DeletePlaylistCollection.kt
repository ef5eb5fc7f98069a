/*
 * Deletes several playlists in one call through CatalogRepository and returns the playlist list it
 * reports. Params bundles the target url with the playlist identifiers.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeletePlaylistCollection(
    private val catalogRepository: CatalogRepository
): TaskUseCase<List<Playlist>, DeletePlaylistCollection.Params>(NetworkCoroutinesTaskExecutor()) {

    data class Params(
        val url: String,
        val playlists: List<String>
    )

    override fun buildTask(params: Params): List<Playlist> {
        /**
         * Both Params fields go to deletePlaylistSelection unchanged, and runBlocking holds the
         * thread until that call yields its list.
         */
        return runBlocking {
            catalogRepository.deletePlaylistSelection(params.url, params.playlists)
        }
    }
}
