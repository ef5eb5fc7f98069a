/*
 * Builds an UpdateSeek for Koin from a PlayerRepository and a CommonApiRepository, both looked up
 * in the calling scope; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.UpdateSeek

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arguments are passed by position, PlayerRepository first, so they must keep the
 * constructor's order, and each invoke call returns a new instance.
 */
internal object UpdateSeekFactory : Function2<Scope, DefinitionParameters, UpdateSeek> {
    /*
     * Definition of updateSeek as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateSeek =
        UpdateSeek(
            scope.get<PlayerRepository>(),
            scope.get<CommonApiRepository>(),
        )

}
