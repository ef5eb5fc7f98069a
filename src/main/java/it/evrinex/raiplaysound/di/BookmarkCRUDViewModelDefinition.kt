/*
 * Creates a BookmarkCRUDViewModel by taking the API helper and the add, update, delete and
 * get-by-audio bookmark use cases from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.common_api.domain.usecases.UpdateBookmark
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookmarkCRUDViewModelDefinition: (Scope, DefinitionParameters) -> BookmarkCRUDViewModel {
    /**
     * Each call constructs a new view model. The instances handed in are whatever the scope's
     * registrations yield for those types.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookmarkCRUDViewModel =
        BookmarkCRUDViewModel(
            apiHelper = scope.get<ApiHelperInterface>(),
            addBookmark = scope.get<AddBookmark>(),
            updateBookmark = scope.get<UpdateBookmark>(),
            deleteBookmark = scope.get<DeleteBookmark>(),
            getBookmarkByAudio = scope.get<GetBookmarkByAudio>()
        )
}
