/*
 * Supplies Koin with a definition function for BookmarksGroupedByAudioViewModel, filling its three
 * constructor arguments from the scope that resolves it.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteCollectionAudioItemBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllBookmarks
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksGroupedByAudioViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookmarksGroupedByAudioViewModelDefinition :
    Function2<Scope, DefinitionParameters, BookmarksGroupedByAudioViewModel> {
    override fun invoke(
        it: Scope,
        parameters: DefinitionParameters
    ): BookmarksGroupedByAudioViewModel {
        // Arguments are resolved in constructor order: the API helper first, then the query for
        // all bookmarks and the delete use case, each looked up by its type.
        return BookmarksGroupedByAudioViewModel(

            it.get<ApiHelperInterface>(),
            it.get<GetAllBookmarks>(),
            it.get<DeleteCollectionAudioItemBookmarks>()
        )
    }

}
