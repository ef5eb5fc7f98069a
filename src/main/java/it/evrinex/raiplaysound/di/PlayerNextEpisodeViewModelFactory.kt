/*
 * Builds a PlayerNextEpisodeViewModel for Koin with the API helper, the next-episode use case and
 * the Wi-Fi streaming setting loader, each resolved from the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.player.viewmodel.PlayerNextEpisodeViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerNextEpisodeViewModelFactory : Function2<Scope, DefinitionParameters, PlayerNextEpisodeViewModel> {
  /**
   * Argument order follows the constructor, and the definition parameters are not read.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : PlayerNextEpisodeViewModel =
      PlayerNextEpisodeViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetNextEpisode::class),scope.get(LoadSettingStreamingWifi::class))
}
