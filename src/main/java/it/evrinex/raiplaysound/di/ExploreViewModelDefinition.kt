/*
 * Creates the ExploreViewModel for Koin, gathering nine collaborators from the resolving scope:
 * the API helper, the explore-page loader, the search, suggestion and search-history use cases,
 * the login check and the download tracker. The object holds no state of its own, so each call to
 * invoke repeats the lookups and returns a new view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetExplore
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.DeleteSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSearchHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSuggestions
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.SaveSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.Search
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.explore.ExploreViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExploreViewModelDefinition : Function2<Scope, DefinitionParameters, ExploreViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): ExploreViewModel {
        // The search-history use cases are passed as delete, get, save, which follows the
        // constructor's parameter order rather than any grouping by feature.
        return ExploreViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetExplore>(),
            it.get<Search>(),
            it.get<GetSuggestions>(),
            it.get<DeleteSearchKeyword>(),
            it.get<GetSearchHistory>(),
            it.get<SaveSearchKeyword>(),
            it.get<IsUserLogged>(),
            it.get<RaiDownloadTracker>()
        )
    }
}
