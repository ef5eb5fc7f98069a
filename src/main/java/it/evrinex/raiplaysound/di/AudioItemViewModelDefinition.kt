/*
 * Builds an AudioItemViewModel for Koin by pulling its six collaborators out of the resolving
 * scope. The object is itself the definition function: Koin calls invoke with the current scope
 * and its parameters, and each it.get resolves one dependency by its type argument, in the order
 * the constructor takes them.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMightLike
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.audio.AudioItemViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItemAndSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioItemViewModelDefinition : Function2<Scope, DefinitionParameters, AudioItemViewModel> {
    /**
     * Resolution runs on every call, so a type with no definition reachable from this scope
     * surfaces here as a Koin exception.
     */
    override fun invoke(it: Scope, parameters: DefinitionParameters): AudioItemViewModel {
        return AudioItemViewModel(
            it.get<ApiHelperInterface>(),
            it.get<GetAudioItemAndSeek>(),
            it.get<GetChannelsInfo>(),
            it.get<GetMightLike>(),
            it.get<GetProgramInfoAndSeek>(),
            it.get<RaiDownloadTracker>()
        )
    }

}
