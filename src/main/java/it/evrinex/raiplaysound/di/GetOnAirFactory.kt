/*
 * Builds a GetOnAir for Koin from the CommonApiRepository found in the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOnAirFactory : Function2<Scope, DefinitionParameters, GetOnAir> {

    /**
     * The parameters are ignored, and a new GetOnAir is built on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOnAir =
        GetOnAir(
            scope.get<CommonApiRepository>(),
        )

}
