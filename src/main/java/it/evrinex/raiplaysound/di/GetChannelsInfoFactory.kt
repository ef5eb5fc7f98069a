/*
 * Builds a GetChannelsInfo for Koin from the CommonApiRepository found in the calling scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelsInfoFactory : Function2<Scope, DefinitionParameters, GetChannelsInfo> {

    /**
     * The definition parameters are not used, and each call looks up the repository again and
     * returns a new GetChannelsInfo.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelsInfo =
        GetChannelsInfo(
            scope.get<CommonApiRepository>(),
        )

}
