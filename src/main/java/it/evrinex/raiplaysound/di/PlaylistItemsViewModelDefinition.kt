/*
 * Koin definition for PlaylistItemsViewModel: invoke looks up seven collaborators by type in the
 * given scope and hands them straight to the constructor. They cover reading a playlist and its
 * items, updating it, and removing single items or collections of items, plus the API helper and
 * the download tracker.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemCollectionFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.UpdatePlaylist
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PlaylistItemsViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaylistItemsViewModelDefinition : Function2<Scope, DefinitionParameters, PlaylistItemsViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): PlaylistItemsViewModel {
        // All seven lookups run before the constructor executes, so a failing lookup leaves no
        // partially built view model.
        return PlaylistItemsViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetItemsFromPlaylist>(),
            it.get<UpdatePlaylist>(),
            it.get<DeleteItemFromPlaylist>(),
            it.get<DeleteItemCollectionFromPlaylist>(),
            it.get<GetPlaylist>(),
            it.get<RaiDownloadTracker>()
        )
    }
}
