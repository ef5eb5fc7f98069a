/*
 * Creates an UpdatePlaylist use case for Koin, passing in the CatalogRepository resolved from the
 * scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.UpdatePlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePlaylistFactory : Function2<Scope, DefinitionParameters, UpdatePlaylist> {
    /**
     * Each call builds a new instance; Koin throws here if the scope cannot resolve a
     * CatalogRepository.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UpdatePlaylist = UpdatePlaylist(scope.get<CatalogRepository>())
}
