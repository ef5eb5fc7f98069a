/*
 * Creates a MediaPlaybackViewModel from the media playback service connection and the
 * previous-tooltip use case held in the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.NeedShowPlayerPreviousTooltip
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaPlaybackViewModelDefinition: (Scope, DefinitionParameters) -> MediaPlaybackViewModel {
    /**
     * Arguments are positional, so the connection must stay first and the tooltip use case second
     * to match the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaPlaybackViewModel =
        MediaPlaybackViewModel(
            scope.get<MediaPlaybackServiceConnection>(),
            scope.get<NeedShowPlayerPreviousTooltip>()
        )
}
