/*
 * Builds a TrackViewModel from the Koin scope with the event manager, the common configuration,
 * the logged-user use case and the static page use case.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetStaticPage
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackViewModelDefinition: (Scope, DefinitionParameters) -> TrackViewModel {
    /**
     * All four arguments are positional, so their order must match the constructor's parameters
     * exactly.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackViewModel =
        TrackViewModel(scope.get<EventManager>(), scope.get<CommonConfiguration>(),
            scope.get<GetUserLogged>(), scope.get<GetStaticPage>()
        )
}
