/*
 * Creates GetStaticPage, passing the scope-resolved dependency as its repository argument.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetStaticPage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStaticPageFactory : Function2<Scope, DefinitionParameters, GetStaticPage> {
    /**
     * The repository's concrete type comes from GetStaticPage's constructor signature, through
     * Kotlin's type inference on get.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStaticPage =
        GetStaticPage(repository = scope.get())
}
