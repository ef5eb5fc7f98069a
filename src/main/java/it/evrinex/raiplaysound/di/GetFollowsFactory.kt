/*
 * Returns a GetFollows use case wired to the common API repository resolved from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFollowsFactory : Function2<Scope, DefinitionParameters, GetFollows> {
    /**
     * The parameters are unused, and the scope alone supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFollows =
        GetFollows(
            commonApiRepository = scope.get()
        )
}
