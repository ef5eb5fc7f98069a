/*
 * Builds a FollowSidekickViewModel for Koin with the API helper and the use cases that insert and
 * delete a follow, all taken from the resolving scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.FollowSidekickViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FollowSidekickViewModelFactory : Function2<Scope, DefinitionParameters, FollowSidekickViewModel> {
  /**
   * Definition parameters are ignored, and each call produces a new view model.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : FollowSidekickViewModel =
      FollowSidekickViewModel(
          scope.get(ApiHelperInterface::class),scope.get(InsertFollow::class),scope.get(DeleteFollow::class))
}
