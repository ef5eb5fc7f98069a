/*
 * Builds a GetAudioItem for Koin from the CommonApiRepository found in the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAudioItemFactory : Function2<Scope, DefinitionParameters, GetAudioItem> {

    /**
     * Ignores the parameters and builds a new GetAudioItem on every call, so the repository is
     * looked up again each time.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAudioItem =
        GetAudioItem(
            scope.get<CommonApiRepository>(),
        )

}
