/*
 * Builds a PodcastDownloadViewModel from the audio item use case and the download tracker, both
 * taken from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.download.PodcastDownloadViewModel
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PodcastDownloadViewModelDefinition: (Scope, DefinitionParameters) -> PodcastDownloadViewModel {
    /**
     * The positional order here is use case first and tracker second, the reverse of
     * DownloadViewModelDefinition, so each call must follow its own constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PodcastDownloadViewModel =
        PodcastDownloadViewModel(scope.get<GetAudioItem>(), scope.get<RaiDownloadTracker>())
}
