/*
 * Assembles PostNotificationToken from core_mobile, resolving three dependencies from the Koin
 * scope: the common API, services and login repositories.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core_mobile.usecase.PostNotificationToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PostNotificationTokenFactory : Function2<Scope, DefinitionParameters, PostNotificationToken> {
    /**
     * They are fetched in argument order, so a missing definition shows up at the first get that
     * fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PostNotificationToken =
        PostNotificationToken(
            commonApiRepository = scope.get(),
            servicesRepository = scope.get(),
            loginRepository = scope.get()
        )
}
