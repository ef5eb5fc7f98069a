/*
 * Builds a GetLocalSeek for Koin by looking up the CommonApiRepository in the calling scope and
 * passing it to the constructor; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLocalSeek

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Keeps no state of its own, so this one object can serve every lookup.
 */
internal object GetLocalSeekFactory : Function2<Scope, DefinitionParameters, GetLocalSeek> {
    /*
     * Definition of getLocalSeek as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocalSeek =
        GetLocalSeek(
            scope.get<CommonApiRepository>(),
        )

}
