/*
 * Builds an AddPlaylistViewModel for Koin by resolving its three constructor dependencies from the
 * scope that requests the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CreatePlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.playlist.viewmodel.AddPlaylistViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddPlaylistViewModelDefinition : Function2<Scope, DefinitionParameters, AddPlaylistViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): AddPlaylistViewModel {
        // Arguments are positional, so their order must match the AddPlaylistViewModel
        // constructor; each get takes no qualifier and no parameters, so it picks the unnamed
        // definition of that type.
        return AddPlaylistViewModel(
            scope.get(ApiHelperInterface::class, null, null),
            scope.get(CreatePlaylist::class,null, null),
            scope.get(GetAudioItem::class,null, null)
        )
    }
}
