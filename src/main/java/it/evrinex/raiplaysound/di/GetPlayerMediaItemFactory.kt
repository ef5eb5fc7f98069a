/*
 * Builds a GetPlayerMediaItem for Koin by looking up the MediaPlayerRepository in the calling
 * scope and passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItem

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The lookup fails if the scope has no MediaPlayerRepository definition, and each call returns a
 * new instance.
 */
internal object GetPlayerMediaItemFactory : Function2<Scope, DefinitionParameters, GetPlayerMediaItem> {
    /*
   * Definition of getPlayerMediaItem as a factory
   */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPlayerMediaItem =
        GetPlayerMediaItem(
            scope.get<MediaPlayerRepository>(),
        )

}
