/*
 * Creates a ChannelInfoPageViewModel by fetching ApiHelperInterface, GetChannelPageInfo and
 * GetChannelsInfo from the Koin scope that resolves the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelInfoPageViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelInfoPageViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelInfoPageViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChannelInfoPageViewModel {
        // Each lookup uses no qualifier, so only an unnamed definition of the type matches; a type
        // missing from the loaded modules makes this call fail, and the order must match the
        // constructor.
        return ChannelInfoPageViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetChannelPageInfo::class,null, null),
            scope.get(GetChannelsInfo::class,null, null)
        )
    }
}
