/*
 * Creates a PlaylistDialogViewModel from four scope lookups: the API helper, GetAllPlaylist,
 * AddItemToPlaylist and GetAudioItem, each resolved at the moment Koin asks for the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddItemToPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.playlist.viewmodel.PlaylistDialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaylistDialogViewModelDefinition : Function2<Scope, DefinitionParameters, PlaylistDialogViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): PlaylistDialogViewModel {
        // The four arguments are positional and must match the constructor's order; each lookup
        // has no qualifier, so an unnamed definition of every type must be loaded or creation
        // fails.
        return PlaylistDialogViewModel(
            scope.get(ApiHelperInterface::class, null, null),
            scope.get(GetAllPlaylist::class,null, null),
            scope.get(AddItemToPlaylist::class,null, null),
            scope.get(GetAudioItem::class,null, null)
        )
    }
}
