/*
 * Koin definition function producing a BookmarksListViewModel from three dependencies found in the
 * calling scope: the API helper, the per-audio bookmark query and the per-audio bookmark delete
 * use case.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteBookmarksListByAudio
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksListViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookmarksListViewModelDefinition : Function2<Scope, DefinitionParameters, BookmarksListViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): BookmarksListViewModel {
        // Each get throws a Koin exception if its type has no definition reachable from this
        // scope.
        return BookmarksListViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetBookmarkByAudio>(),
            it.get<DeleteBookmarksListByAudio>()
        )
    }
}
