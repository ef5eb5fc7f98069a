/*
 * Builds a PlayerPalinsestoViewModel for Koin from five scope-resolved dependencies: the API
 * helper, the by-day palinsesto lookup, reminder save-or-remove, channel info and the set of
 * reminders.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetPalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.player.viewmodel.PlayerPalinsestoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerPalinsestoViewModelFactory : Function2<Scope, DefinitionParameters, PlayerPalinsestoViewModel> {
  /**
   * Arguments go positionally in constructor order, so reminder saving comes before channel info
   * and the reminder set. The definition parameters are ignored, and each call constructs a new
   * view model.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : PlayerPalinsestoViewModel =
      PlayerPalinsestoViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetPalinsestoByDay::class),scope.get(SaveOrRemoveReminder::class),scope.get(GetChannelsInfo::class),scope.get(GetRemindersSet::class))
}
