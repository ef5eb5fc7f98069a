/*
 * Builds the GetLightSchedule use case for Koin from a CommonApiRepository, unlike most of its
 * neighbours, which take a CatalogRepository.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLightScheduleFactory :
    Function2<Scope, DefinitionParameters, GetLightSchedule> {
    /**
     * The dependency must be registered as CommonApiRepository in the scope, otherwise Koin fails
     * to resolve it at this call.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetLightSchedule = GetLightSchedule(scope.get<CommonApiRepository>())
}
