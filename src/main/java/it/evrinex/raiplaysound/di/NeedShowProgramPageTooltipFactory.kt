/*
 * Supplies Koin with a NeedShowProgramPageTooltip use case built on the CatalogRepository resolved
 * from the requesting scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowProgramPageTooltip

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NeedShowProgramPageTooltipFactory :
    Function2<Scope, DefinitionParameters, NeedShowProgramPageTooltip> {
    /**
     * Every invocation produces a new instance, and Koin throws if no CatalogRepository definition
     * can be reached from this scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): NeedShowProgramPageTooltip = NeedShowProgramPageTooltip(scope.get<CatalogRepository>())
}
