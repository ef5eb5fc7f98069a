/*
 * Creates a DeleteItemFromPlaylist use case for Koin, wiring in the CatalogRepository resolved
 * from the given scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemFromPlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteItemFromPlaylistFactory : Function2<Scope, DefinitionParameters, DeleteItemFromPlaylist> {
    /**
     * The scope lookup happens per call, so a missing CatalogRepository definition surfaces as a
     * Koin resolution error here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DeleteItemFromPlaylist = DeleteItemFromPlaylist(scope.get<CatalogRepository>())
}
