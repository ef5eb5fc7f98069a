/*
 * Builds a ReorderPlaylists use case for Koin, giving it the CatalogRepository resolved from the
 * scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.ReorderPlaylists

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReorderPlaylistsFactory : Function2<Scope, DefinitionParameters, ReorderPlaylists> {
    /**
     * A new use case is constructed per call; resolution fails inside Koin when no
     * CatalogRepository is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ReorderPlaylists = ReorderPlaylists(scope.get<CatalogRepository>())
}
