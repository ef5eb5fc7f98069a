/*
 * Creates GetPalinsestoByDay, backed by the common API repository from the Koin scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetPalinsestoByDay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPalinsestoByDayFactory : Function2<Scope, DefinitionParameters, GetPalinsestoByDay> {
    /**
     * No input from the parameters is forwarded to the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPalinsestoByDay =
        GetPalinsestoByDay(commonApiRepository = scope.get())
}
