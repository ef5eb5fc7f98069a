/*
 * Builds the ServicesViewModel for Koin from nine dependencies resolved out of the given scope.
 * Among them are the services repository, two analytics managers, the logged-user query, two
 * shared-preference wrappers and use cases that post and delete a notification token. Unlike the
 * other arguments, the API helper is fetched first into a local whose declared type drives the get
 * call.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.analytics.source.exaudi.ExaudiManager
import it.evrinex.raiplaysound.analytics.source.nielsen.NielsenManager
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferenceMobile
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.core_mobile.usecase.DeleteNotificationToken
import it.evrinex.raiplaysound.core_mobile.usecase.PostNotificationToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ServicesViewModelDefinition : Function2<Scope, DefinitionParameters, ServicesViewModel> {
    override fun invoke(it: Scope, parameters: DefinitionParameters): ServicesViewModel {
        // The explicit ApiHelperInterface type lets get infer its reified type argument without
        // writing it in angle brackets.
        val apiHelper : ApiHelperInterface = it.get()
        return ServicesViewModel(
            apiHelper,
            it.get<ServicesRepository>(),
            it.get<NielsenManager>(),
            it.get<ExaudiManager>(),
            it.get<GetUserLogged>(),
            it.get<CommonSharedPreference>(),
            it.get<PostNotificationToken>(),
            it.get<DeleteNotificationToken>(),
            it.get<CommonSharedPreferenceMobile>()
        )
    }

}
