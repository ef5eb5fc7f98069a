/*
 * Builds a MediaPlayerViewModel for Koin, giving it only the use case that saves the player's
 * media items.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.SavePlayerMediaItems
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlayerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaPlayerViewModelFactory : Function2<Scope, DefinitionParameters, MediaPlayerViewModel> {
  /**
   * The scope supplies that use case by class, and the definition parameters go unused.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : MediaPlayerViewModel =
      MediaPlayerViewModel(
          scope.get(SavePlayerMediaItems::class))
}
