/*
 * Builds a NeedShowPlayerPreviousTooltip for Koin by looking up the PlayerRepository in the
 * calling scope and passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.NeedShowPlayerPreviousTooltip

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, and every invoke call builds a new use case; it fails if no PlayerRepository is
 * registered in the scope.
 */
internal object NeedShowPlayerPreviousTooltipFactory : Function2<Scope, DefinitionParameters, NeedShowPlayerPreviousTooltip> {
    /*
     * Definition of needShowPlayerPreviousTooltip as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NeedShowPlayerPreviousTooltip =
        NeedShowPlayerPreviousTooltip(
            scope.get<PlayerRepository>(),
        )

}
