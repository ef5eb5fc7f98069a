/*
 * Creates the DeleteItemCollectionFromPlaylist use case for Koin by handing it the
 * CatalogRepository that the resolving scope supplies.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemCollectionFromPlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteItemCollectionFromPlaylistFactory :
    Function2<Scope, DefinitionParameters, DeleteItemCollectionFromPlaylist> {
    /**
     * The repository is fetched on each invocation, so the use case gets whatever
     * CatalogRepository instance Koin's definition for that type yields at that moment.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DeleteItemCollectionFromPlaylist = DeleteItemCollectionFromPlaylist(scope.get<CatalogRepository>())
}
