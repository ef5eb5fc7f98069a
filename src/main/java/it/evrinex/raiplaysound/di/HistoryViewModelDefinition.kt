/*
 * Builds the HistoryViewModel for Koin from four dependencies found in the resolving scope: the
 * API helper, the history query, the history delete use case and the download tracker, resolved in
 * that order to match the constructor.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteHistoryItems
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHistory
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.history.HistoryViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HistoryViewModelDefinition : Function2<Scope, DefinitionParameters, HistoryViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): HistoryViewModel {
        return HistoryViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetHistory>(),
            it.get<DeleteHistoryItems>(),
            it.get<RaiDownloadTracker>()
        )
    }
}
