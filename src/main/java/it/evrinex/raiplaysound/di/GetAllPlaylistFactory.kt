/*
 * Produces a GetAllPlaylist use case, resolving its common API repository from the Koin scope on
 * each call.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllPlaylistFactory : Function2<Scope, DefinitionParameters, GetAllPlaylist> {
    /**
     * Any definition parameters passed in are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllPlaylist =
        GetAllPlaylist(commonApiRepository = scope.get())
}
