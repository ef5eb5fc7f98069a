/*
 * Builds a GetActiveUser for Koin by looking up the LoginRepository in the calling scope and
 * passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetActiveUser

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The scope must have a LoginRepository definition, or the lookup in invoke fails.
 */
internal object GetActiveUserFactory : Function2<Scope, DefinitionParameters, GetActiveUser> {
    /*
     * Definition of getActiveUser as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetActiveUser =
        GetActiveUser(
            scope.get<LoginRepository>(),
        )

}
