/*
 * Builds the HomeViewModel for Koin from six scope-resolved dependencies: the API helper and use
 * cases for the home page, on-air data, follows, keep-listening items and the light schedule.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.HomeViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelFactory : Function2<Scope, DefinitionParameters, HomeViewModel> {
  /**
   * Gets pass positionally in constructor order. Koin must hold a definition for all six classes
   * or resolution throws.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : HomeViewModel =
      HomeViewModel(
          scope.get(ApiHelperInterface::class),scope.get(GetHome::class),scope.get(GetOnAir::class),scope.get(GetFollows::class),scope.get(GetKeepListening::class),scope.get(GetLightSchedule::class))
}
