/*
 * Returns a GetAllBookmark use case backed by the common API repository from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllBookmark
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllBookmarkFactory : Function2<Scope, DefinitionParameters, GetAllBookmark> {
    /**
     * The type to fetch is inferred from the constructor parameter, so no qualifier is used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllBookmark =
        GetAllBookmark(commonApiRepository = scope.get())
}
