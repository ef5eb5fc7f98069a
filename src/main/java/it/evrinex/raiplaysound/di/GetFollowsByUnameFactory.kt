/*
 * Creates GetFollowsByUname with the common API repository taken from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFollowsByUnameFactory : Function2<Scope, DefinitionParameters, GetFollowsByUname> {
    /**
     * As a stateless Kotlin object matching Function2<Scope, DefinitionParameters, T>, it can
     * stand in for a definition lambda.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFollowsByUname =
        GetFollowsByUname(
            commonApiRepository = scope.get()
        )
}
