/*
 * Builds a GetOutputUrl use case for Koin with the common API repository looked up in the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOutputUrlFactory : Function2<Scope, DefinitionParameters, GetOutputUrl> {
    /**
     * The named argument keeps the wiring explicit, and the definition parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOutputUrl =
        GetOutputUrl(commonApiRepository = scope.get())
}
