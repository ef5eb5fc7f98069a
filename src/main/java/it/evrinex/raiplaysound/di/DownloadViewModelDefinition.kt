/*
 * Wires a DownloadViewModel to the download tracker and the local seek use case, both resolved
 * from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLocalSeek
import it.evrinex.raiplaysound.core_mobile.presentation.DownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DownloadViewModelDefinition: (Scope, DefinitionParameters) -> DownloadViewModel {
    /**
     * The two dependencies are passed by position, so they must stay in the constructor's
     * parameter order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadViewModel =
        DownloadViewModel(scope.get<RaiDownloadTracker>(), scope.get<GetLocalSeek>())
}
