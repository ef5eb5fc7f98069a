/*
 * Builds the CatalogViewModel for Koin from twelve scope-resolved dependencies: the API helper,
 * use cases for menu, audio item, output URL, power-mode choice saving and reading, alarm-clock
 * removal, local-seek cleanup and channel info, both Wi-Fi settings, and the download tracker.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.GetPowerModeUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.SavePowerModeUserChoice
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CleanLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CatalogViewModelFactory : Function2<Scope, DefinitionParameters, CatalogViewModel> {
  /**
   * Each argument is looked up by class and passed positionally, so the list must track the
   * constructor's parameter order. If any of the twelve has no definition, get throws before the
   * view model exists. The definition parameters are never read.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : CatalogViewModel =
      CatalogViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetMenu::class),scope.get(GetAudioItem::class),scope.get(GetOutputUrl::class),scope.get(LoadSettingStreamingWifi::class),scope.get(LoadSettingDownloadWifi::class),scope.get(SavePowerModeUserChoice::class),scope.get(GetPowerModeUserChoice::class),scope.get(RemoveAlarmClock::class),scope.get(CleanLocalSeek::class),scope.get(GetChannelsInfo::class),scope.get(RaiDownloadTracker::class))
}
