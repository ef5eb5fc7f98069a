/*
 * Builds a GetTvGuidePage use case for Koin, wiring in the CatalogRepository taken from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetTvGuidePage

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTvGuidePageFactory : Function2<Scope, DefinitionParameters, GetTvGuidePage> {
    /**
     * Each call creates a new instance; a missing CatalogRepository definition fails the Koin
     * lookup here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTvGuidePage = GetTvGuidePage(scope.get<CatalogRepository>())
}
