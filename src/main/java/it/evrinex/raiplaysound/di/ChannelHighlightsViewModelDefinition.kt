/*
 * Creates a ChannelHighlightsViewModel by fetching ApiHelperInterface, GetChannelPageInfo and
 * GetOnAir from the Koin scope that resolves the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelHighlightsViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelHighlightsViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelHighlightsViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChannelHighlightsViewModel {
        // A null qualifier and null parameters make Koin use the unnamed definition of each type,
        // and resolution fails if no loaded module defines it; argument order follows the
        // constructor.
        return ChannelHighlightsViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetChannelPageInfo::class,null, null),
            scope.get(GetOnAir::class,null, null)
        )
    }
}
