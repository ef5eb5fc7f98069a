/*
 * Creates the NeedShowFollowPageTooltip use case for Koin, handing it the CatalogRepository
 * resolved from the given scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowFollowPageTooltip

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NeedShowFollowPageTooltipFactory :
    Function2<Scope, DefinitionParameters, NeedShowFollowPageTooltip> {
    /**
     * The repository is looked up on every call, so the use case gets whatever CatalogRepository
     * instance Koin's definition for that type returns.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): NeedShowFollowPageTooltip = NeedShowFollowPageTooltip(scope.get<CatalogRepository>())
}
