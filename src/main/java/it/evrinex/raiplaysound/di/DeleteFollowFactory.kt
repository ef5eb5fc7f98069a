/*
 * Supplies Koin with a DeleteFollow use case whose common API repository is looked up in the given
 * scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteFollowFactory : Function2<Scope, DefinitionParameters, DeleteFollow> {
    /**
     * scope.get() throws when no definition matches the constructor parameter's type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteFollow =
        DeleteFollow(
            commonApiRepository = scope.get()
        )
}
