/*
 * Constructs GetAudioItemAndSeek for Koin, injecting the common API repository found in the
 * current scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItemAndSeek
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAudioItemAndSeekFactory : Function2<Scope, DefinitionParameters, GetAudioItemAndSeek> {
    /**
     * Each invocation yields a new use case, and the parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAudioItemAndSeek =
        GetAudioItemAndSeek(commonApiRepository = scope.get())
}
