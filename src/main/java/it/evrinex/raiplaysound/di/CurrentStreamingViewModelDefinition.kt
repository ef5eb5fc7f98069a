/*
 * Creates a CurrentStreamingViewModel by fetching ApiHelperInterface, GetChannelsInfo and GetOnAir
 * from the Koin scope that resolves the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.CurrentStreamingViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CurrentStreamingViewModelDefinition : Function2<Scope, DefinitionParameters, CurrentStreamingViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): CurrentStreamingViewModel {
        // Each get uses a null qualifier and null parameters, so the unnamed definition of the
        // type is used; if one is missing, resolution fails, and the order must follow the
        // constructor.
        return CurrentStreamingViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetChannelsInfo::class,null, null),
            scope.get(GetOnAir::class,null, null)
        )
    }
}
