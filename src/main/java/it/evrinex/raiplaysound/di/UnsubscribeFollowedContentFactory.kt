/*
 * Lets Koin create an UnsubscribeFollowedContent use case from the CommonApiRepository in the
 * resolving scope, mirroring the subscribe factory.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnsubscribeFollowedContentFactory : Function2<Scope, DefinitionParameters, UnsubscribeFollowedContent> {
    /**
     * Each call returns a new use case; scope.get throws if the repository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UnsubscribeFollowedContent(
            scope.get<CommonApiRepository>()
        )
}
