/*
 * Builds a DeleteNotificationToken use case for Koin by resolving its two repository dependencies
 * from the scope that asks for it; definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.core_mobile.usecase.DeleteNotificationToken

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteNotificationTokenFactory : Function2<Scope, DefinitionParameters, DeleteNotificationToken> {
    /**
     * Each call makes a new instance, and scope.get throws if either repository has no definition
     * reachable from that scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        DeleteNotificationToken(
            scope.get<CommonApiRepository>(),
            scope.get<ServicesRepository>()
        )
}
