/*
 * Creates a LoadMoreViewModel by fetching ApiHelperInterface, GetAudioListCached and
 * GetProgramInfoAndSeek from the Koin scope that resolves the view model.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAudioListCached
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.LoadMoreViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadMoreViewModelDefinition : Function2<Scope, DefinitionParameters, LoadMoreViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): LoadMoreViewModel {
        // Lookups are by class alone, with no qualifier or parameters, so each type needs an
        // unnamed definition in a loaded module; argument order follows the constructor.
        return LoadMoreViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetAudioListCached::class,null, null),
            scope.get(GetProgramInfoAndSeek::class,null, null)
        )
    }
}
