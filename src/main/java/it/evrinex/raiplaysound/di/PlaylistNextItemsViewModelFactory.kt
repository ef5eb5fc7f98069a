/*
 * Builds a PlaylistNextItemsViewModel for Koin from the API helper and the use case that fetches
 * items from a playlist, both resolved by class in the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.PlaylistNextItemsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaylistNextItemsViewModelFactory : Function2<Scope, DefinitionParameters, PlaylistNextItemsViewModel> {
  /**
   * Definition parameters go unused here.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : PlaylistNextItemsViewModel =
      PlaylistNextItemsViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetItemsFromPlaylist::class))
}
