/*
 * Builds a SavePlayerMediaItems for Koin by looking up the MediaPlayerRepository in the calling
 * scope and passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.SavePlayerMediaItems

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavePlayerMediaItemsFactory : Function2<Scope, DefinitionParameters, SavePlayerMediaItems> {
    /*
* Definition of savePlayerMediaItems as a factory
*/
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavePlayerMediaItems {
        // Each call builds a new SavePlayerMediaItems, and the repository is looked up again every
        // time.
        return SavePlayerMediaItems(
            scope.get<MediaPlayerRepository>(),
        )
    }
}
