/*
 * Builds an AddItemToPlaylist use case for Koin, taking its catalog repository from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddItemToPlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddItemToPlaylistFactory : Function2<Scope, DefinitionParameters, AddItemToPlaylist> {
    /**
     * The definition parameters are ignored, and each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddItemToPlaylist =
        AddItemToPlaylist(catalogRepository = scope.get())
}
