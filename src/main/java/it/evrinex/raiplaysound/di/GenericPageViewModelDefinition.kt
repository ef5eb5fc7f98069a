/*
 * Koin definition that builds a GenericPageViewModel, resolving its only dependency, the
 * GetGenericPage use case, from the scope passed to invoke; every call yields a new view model
 * instance.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.common.GenericPageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GenericPageViewModelDefinition: Function2<Scope, DefinitionParameters, GenericPageViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): GenericPageViewModel {
        return GenericPageViewModel(it.get<GetGenericPage>())
    }
}
