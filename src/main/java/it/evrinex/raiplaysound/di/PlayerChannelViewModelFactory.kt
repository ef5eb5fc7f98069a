/*
 * Builds a PlayerChannelViewModel for Koin from the API helper, the channel-info use case and the
 * Wi-Fi streaming setting loader, the same three types the car-mode channel factory resolves.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.player.viewmodel.PlayerChannelViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerChannelViewModelFactory : Function2<Scope, DefinitionParameters, PlayerChannelViewModel> {
  /**
   * Parameters are ignored, and each call constructs a new instance.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : PlayerChannelViewModel =
      PlayerChannelViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetChannelsInfo::class),scope.get(LoadSettingStreamingWifi::class))
}
