/*
 * Builds a FollowerViewModel from the Koin scope with the API helper, the get-follows and
 * delete-follow use cases, the push subscribe and unsubscribe use cases, and the follow page
 * tooltip check.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowFollowPageTooltip
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.follower.FollowerViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FollowerViewModelDefinition: (Scope, DefinitionParameters) -> FollowerViewModel {
    /**
     * Unlike FollowCrudViewModelDefinition, this supplies no insert or get-by-uname use case but
     * adds the tooltip check. GetFollows goes to the parameter named follows.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FollowerViewModel =
        FollowerViewModel(
            apiHelper = scope.get<ApiHelperInterface>(),
            follows = scope.get<GetFollows>(),
            deleteFollow = scope.get<DeleteFollow>(),
            subscribeFollowedContent = scope.get<SubscribeFollowedContent>(),
            unsubscribeFollowedContent = scope.get<UnsubscribeFollowedContent>(),
            needShowFollowPageTooltip = scope.get<NeedShowFollowPageTooltip>()
        )
}
