/*
 * Gives a new SleepTimerViewModel the media playback service connection resolved from the Koin
 * scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SleepTimerViewModelDefinition: (Scope, DefinitionParameters) -> SleepTimerViewModel {
    /**
     * Only the connection is needed here, so the scope this runs in must be able to supply a
     * MediaPlaybackServiceConnection.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SleepTimerViewModel =
        SleepTimerViewModel(
            mediaPlaybackServiceConnection = scope.get<MediaPlaybackServiceConnection>()
        )
}
