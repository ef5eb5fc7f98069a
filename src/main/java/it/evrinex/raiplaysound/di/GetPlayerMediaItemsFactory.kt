/*
 * Builds a GetPlayerMediaItems for Koin by looking up the MediaPlayerRepository in the calling
 * scope and passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItems

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, and every invoke call makes a new GetPlayerMediaItems around the repository it
 * finds.
 */
internal object GetPlayerMediaItemsFactory : Function2<Scope, DefinitionParameters, GetPlayerMediaItems> {
    /*
   * Definition of getPlayerMediaItems as a factory
   */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPlayerMediaItems =
        GetPlayerMediaItems(
            scope.get<MediaPlayerRepository>(),
        )

}
