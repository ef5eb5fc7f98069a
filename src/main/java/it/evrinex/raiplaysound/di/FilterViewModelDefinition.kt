/*
 * Koin definition that builds a FilterViewModel whose only dependency, GetFilterResult, is looked
 * up by type in the scope passed to invoke.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetFilterResult
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FilterViewModelDefinition : Function2<Scope, DefinitionParameters, FilterViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): FilterViewModel {
        return FilterViewModel(it.get<GetFilterResult>())
    }
}
