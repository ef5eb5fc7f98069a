/*
 * Builds a CleanLocalSeek for Koin: invoke looks up the CommonApiRepository in the calling scope
 * and passes it to the constructor, and it ignores the definition parameters.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CleanLocalSeek

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state of its own, and each invoke call creates a new CleanLocalSeek.
 */
internal object CleanLocalSeekFactory : Function2<Scope, DefinitionParameters, CleanLocalSeek> {
    /*
     * Definition of cleanLocalSeek as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CleanLocalSeek =
        CleanLocalSeek(
            scope.get<CommonApiRepository>(),
        )

}
