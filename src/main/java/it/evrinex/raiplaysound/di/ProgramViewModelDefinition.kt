/*
 * Builds a ProgramViewModel from thirteen dependencies looked up in the Koin scope: the API
 * helper, GetProgramInfoAndSeek, GetProgramFromFilter, GetOnAir, GetChannelsInfo, four follow use
 * cases, two push-service subscribe and unsubscribe use cases, the RaiDownloadTracker and
 * NeedShowProgramPageTooltip. Every lookup runs on each invocation, so a missing definition only
 * shows up when the view model is first requested.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramFromFilter
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowProgramPageTooltip
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.ProgramViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and DefinitionParameters, this object fits the lambda shape that a
 * Koin definition block expects, so the module can call it with the block's scope and parameters.
 */
internal object ProgramViewModelDefinition : Function2<Scope, DefinitionParameters, ProgramViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ProgramViewModel {
        // Thirteen positional arguments must stay in the exact order of the ProgramViewModel
        // constructor; two lookups of the same type would be ambiguous only by position, so
        // reordering needs care.
        return ProgramViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetProgramInfoAndSeek::class,null, null),
            scope.get(GetProgramFromFilter::class,null, null),
            scope.get(GetOnAir::class,null, null),
            scope.get(GetChannelsInfo::class,null, null),
            scope.get(GetFollows::class,null, null),
            scope.get(InsertFollow::class,null, null),
            scope.get(DeleteFollow::class,null, null),
            scope.get(GetFollowsByUname::class,null, null),
            scope.get(SubscribeFollowedContent::class,null, null),
            scope.get(UnsubscribeFollowedContent::class,null, null),
            scope.get(RaiDownloadTracker::class,null, null),
            scope.get(NeedShowProgramPageTooltip::class, null, null)
        )
    }
}
