/*
 * Gives Koin a way to build DeletePlaylistCollection, passing it the CatalogRepository resolved
 * from the scope it is asked in.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylistCollection

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeletePlaylistCollectionFactory :
    Function2<Scope, DefinitionParameters, DeletePlaylistCollection> {
    /**
     * A new use case object is produced on every call, and the repository it holds is whatever
     * Koin returns for CatalogRepository.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DeletePlaylistCollection = DeletePlaylistCollection(scope.get<CatalogRepository>())
}
