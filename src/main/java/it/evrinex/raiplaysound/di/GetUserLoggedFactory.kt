/*
 * Builds GetUserLogged for Koin; unlike most of these factories, it depends only on the login
 * repository from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserLoggedFactory : Function2<Scope, DefinitionParameters, GetUserLogged> {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserLogged =
        GetUserLogged(loginRepository = scope.get())
}
