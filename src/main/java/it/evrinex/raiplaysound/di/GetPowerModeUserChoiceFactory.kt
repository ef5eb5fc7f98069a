/*
 * Gives Koin a way to build GetPowerModeUserChoice, backing it with the CatalogRepository resolved
 * from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.GetPowerModeUserChoice

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPowerModeUserChoiceFactory : Function2<Scope, DefinitionParameters, GetPowerModeUserChoice> {
    /**
     * The repository is fetched per call, so every new use case holds whatever CatalogRepository
     * Koin's definition hands back, and the call fails if none is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetPowerModeUserChoice = GetPowerModeUserChoice(scope.get<CatalogRepository>())
}
