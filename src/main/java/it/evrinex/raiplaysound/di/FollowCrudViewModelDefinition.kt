/*
 * Assembles a FollowCrudViewModel from the Koin scope. It supplies the API helper, the insert,
 * delete and two get follow use cases, and the push-service use cases that subscribe to and
 * unsubscribe from followed content.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import it.evrinex.raiplaysound.core.presentation.FollowCrudViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is a function value taking the scope and the parameters. Kotlin accepts it wherever a
 * function with a Scope receiver and one DefinitionParameters argument is expected, so the object
 * itself can be handed over as the factory.
 */
internal object FollowCrudViewModelDefinition: (Scope, DefinitionParameters) -> FollowCrudViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FollowCrudViewModel =
        FollowCrudViewModel(
            apiHelper = scope.get<ApiHelperInterface>(),
            insertFollow = scope.get<InsertFollow>(),
            deleteFollow = scope.get<DeleteFollow>(),
            getFollowsByUname = scope.get<GetFollowsByUname>(),
            getFollows = scope.get<GetFollows>(),
            subscribeFollowedContent = scope.get<SubscribeFollowedContent>(),
            unsubscribeFollowedContent = scope.get<UnsubscribeFollowedContent>()
        )
}
