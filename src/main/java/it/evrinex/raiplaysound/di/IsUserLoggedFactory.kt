/*
 * Builds an IsUserLogged for Koin by looking up the LoginRepository in the calling scope and
 * passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, and each invoke call returns a new IsUserLogged.
 */
internal object IsUserLoggedFactory : Function2<Scope, DefinitionParameters, IsUserLogged> {
    /*
     * Definition of isUserLogged as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsUserLogged =
        IsUserLogged(
            scope.get<LoginRepository>(),
        )

}
