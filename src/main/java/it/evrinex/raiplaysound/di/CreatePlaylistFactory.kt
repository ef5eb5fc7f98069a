/*
 * Creates a CreatePlaylist use case wired to the catalog repository resolved from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.CreatePlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreatePlaylistFactory : Function2<Scope, DefinitionParameters, CreatePlaylist> {
    /**
     * Nothing passed as definition parameters at injection time changes the result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreatePlaylist =
        CreatePlaylist(catalogRepository = scope.get())
}
