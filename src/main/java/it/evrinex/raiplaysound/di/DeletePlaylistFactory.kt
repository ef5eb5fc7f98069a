/*
 * Builds a DeletePlaylist use case for Koin, handing it the CatalogRepository found in the
 * resolving scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeletePlaylistFactory : Function2<Scope, DefinitionParameters, DeletePlaylist> {
    /**
     * Each call constructs a new instance; Koin throws if no CatalogRepository definition is
     * reachable from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DeletePlaylist = DeletePlaylist(scope.get<CatalogRepository>())
}
