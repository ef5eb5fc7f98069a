/*
 * Creates GetItemsFromPlaylist with two dependencies, the common API and login repositories, each
 * resolved separately from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetItemsFromPlaylistFactory : Function2<Scope, DefinitionParameters, GetItemsFromPlaylist> {
    /**
     * If either repository has no definition, construction fails at that get call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemsFromPlaylist =
        GetItemsFromPlaylist(
            commonApiRepository = scope.get(),
            loginRepository = scope.get()
        )
}
