/*
 * Supplies Koin with a GetExplore use case built around the CatalogRepository resolved from the
 * calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetExplore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExploreFactory : Function2<Scope, DefinitionParameters, GetExplore> {
    /**
     * Parameters are never read, so callers passing any gain nothing.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetExplore(
            scope.get<CatalogRepository>()
        )
}
