/*
 * Constructs a GetScheduleDays use case for Koin around the CatalogRepository resolved from the
 * requesting scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetScheduleDays

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetScheduleDaysFactory : Function2<Scope, DefinitionParameters, GetScheduleDays> {
    /**
     * A new use case is made on each call; Koin throws if the scope cannot resolve a
     * CatalogRepository.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetScheduleDays = GetScheduleDays(scope.get<CatalogRepository>())
}
