/*
 * Supplies InsertFollow, constructed with the common API repository resolved through the Koin
 * scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InsertFollowFactory : Function2<Scope, DefinitionParameters, InsertFollow> {
    /**
     * The object keeps no state, and every invoke returns a new instance while ignoring the
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InsertFollow =
        InsertFollow(
            commonApiRepository = scope.get()
        )
}
