/*
 * Builds a DeleteLocalSeek for Koin by looking up the CommonApiRepository in the calling scope and
 * passing it to the constructor; the definition parameters are not read.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteLocalSeek

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invoke call returns a new DeleteLocalSeek, and the repository is looked up again every
 * time.
 */
internal object DeleteLocalSeekFactory : Function2<Scope, DefinitionParameters, DeleteLocalSeek> {
    /*
     * Definition of deleteLocalSeek as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteLocalSeek =
        DeleteLocalSeek(
            scope.get<CommonApiRepository>(),
        )

}
