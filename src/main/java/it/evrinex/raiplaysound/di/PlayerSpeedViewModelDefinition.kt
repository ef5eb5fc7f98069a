/*
 * Gives a new PlayerSpeedViewModel the media playback service connection found in the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player.viewmodel.PlayerSpeedViewModel
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerSpeedViewModelDefinition: (Scope, DefinitionParameters) -> PlayerSpeedViewModel {
    /**
     * The connection is the only dependency. It is the same type that the media playback and sleep
     * timer definitions resolve.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerSpeedViewModel =
        PlayerSpeedViewModel(
            mediaPlaybackServiceConnection = scope.get<MediaPlaybackServiceConnection>()
        )
}
