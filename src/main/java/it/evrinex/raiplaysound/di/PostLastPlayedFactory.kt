/*
 * Builds a PostLastPlayed for Koin from two repositories looked up in the calling scope, a
 * PlayerRepository and a CommonApiRepository; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.PostLastPlayed

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arguments are passed by position, player first and common API second, so this order must
 * match the constructor's parameters.
 */
internal object PostLastPlayedFactory : Function2<Scope, DefinitionParameters, PostLastPlayed> {
    /*
     * Definition of postLastPlayed as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PostLastPlayed =
        PostLastPlayed(
            scope.get<PlayerRepository>(),
            scope.get<CommonApiRepository>(),
        )

}
