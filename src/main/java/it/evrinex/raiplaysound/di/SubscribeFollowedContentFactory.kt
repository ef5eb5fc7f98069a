/*
 * Lets Koin create a SubscribeFollowedContent use case, wiring in the CommonApiRepository found in
 * the resolving scope and ignoring definition parameters.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeFollowedContentFactory : Function2<Scope, DefinitionParameters, SubscribeFollowedContent> {
    /**
     * A missing CommonApiRepository definition makes scope.get throw when this factory runs, not
     * when the module loads.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SubscribeFollowedContent(
            scope.get<CommonApiRepository>()
        )
}
