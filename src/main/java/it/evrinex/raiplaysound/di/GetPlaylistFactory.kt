/*
 * Creates a GetPlaylist use case for Koin, passing it the CatalogRepository that the resolving
 * scope provides.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetPlaylist

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPlaylistFactory : Function2<Scope, DefinitionParameters, GetPlaylist> {
    /**
     * A new instance is built on each call, and a missing CatalogRepository definition makes
     * Koin's lookup fail.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetPlaylist = GetPlaylist(scope.get<CatalogRepository>())
}
