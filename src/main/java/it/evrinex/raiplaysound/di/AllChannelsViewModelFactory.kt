/*
 * Builds an AllChannelsViewModel for Koin, pulling its single GetMenu dependency from the
 * resolving scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.AllChannelsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllChannelsViewModelFactory : Function2<Scope, DefinitionParameters, AllChannelsViewModel> {
  /**
   * The definition parameters are ignored, and each call constructs a new view model.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : AllChannelsViewModel =
      AllChannelsViewModel(
          scope.get(GetMenu::class))
}
