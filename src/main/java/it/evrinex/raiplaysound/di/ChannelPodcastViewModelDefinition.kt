/*
 * Creates a ChannelPodcastViewModel whose only dependency, GetChannelPageInfo, comes from the
 * resolving Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelPodcastViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelPodcastViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelPodcastViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChannelPodcastViewModel {
        // The single lookup has no qualifier, so only an unnamed GetChannelPageInfo definition
        // satisfies it.
        return ChannelPodcastViewModel(
            scope.get(GetChannelPageInfo::class,null, null)
        )
    }
}
