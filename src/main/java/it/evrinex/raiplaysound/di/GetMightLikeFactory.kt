/*
 * Provides the GetMightLike use case from catalog_core, built on the catalog repository resolved
 * from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMightLike
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMightLikeFactory : Function2<Scope, DefinitionParameters, GetMightLike> {
    /**
     * The definition parameters are ignored, and a new instance is built on every call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMightLike =
        GetMightLike(
            catalogRepository = scope.get()
        )
}
