/*
 * Supplies Koin with a PodcastPlaylistViewModel built from five dependencies in the resolving
 * scope: the API helper, a query for all playlists, use cases deleting one playlist or a
 * collection of them, and one reordering playlists.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylistCollection
import it.evrinex.raiplaysound.catalog_core.domain.usecases.ReorderPlaylists
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PodcastPlaylistViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PodcastPlaylistViewModelDefinition : Function2<Scope, DefinitionParameters, PodcastPlaylistViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): PodcastPlaylistViewModel {
        // Kotlin evaluates arguments left to right, so the lookups happen in the order written.
        return PodcastPlaylistViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetAllPlaylist>(),
            it.get<DeletePlaylist>(),
            it.get<DeletePlaylistCollection>(),
            it.get<ReorderPlaylists>()
        )
    }
}
