/*
 * Builds a CarModeChannelsViewModel for Koin from the API helper, the channel-info use case and
 * the Wi-Fi streaming setting loader, all resolved in the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewmodel.CarModeChannelsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarModeChannelsViewModelFactory : Function2<Scope, DefinitionParameters, CarModeChannelsViewModel> {
  /**
   * Arguments go positionally in constructor order. If any of the three has no definition, Koin's
   * get throws and nothing is built.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : CarModeChannelsViewModel =
      CarModeChannelsViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetChannelsInfo::class),scope.get(LoadSettingStreamingWifi::class))
}
