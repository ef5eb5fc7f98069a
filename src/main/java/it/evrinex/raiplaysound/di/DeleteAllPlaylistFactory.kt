/*
 * Supplies Koin with a DeleteAllPlaylist use case whose only dependency, a CatalogRepository, is
 * pulled from the resolving scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteAllPlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteAllPlaylistFactory : Function2<Scope, DefinitionParameters, DeleteAllPlaylist> {
    /**
     * Every call constructs a new instance, and Koin fails the lookup if no CatalogRepository is
     * defined in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DeleteAllPlaylist = DeleteAllPlaylist(scope.get<CatalogRepository>())
}
