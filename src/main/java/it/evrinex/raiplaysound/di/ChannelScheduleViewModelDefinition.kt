/*
 * Wires a ChannelScheduleViewModel with eight dependencies drawn from the Koin scope: the API
 * helper, six use cases from the usecases packages and the RaiDownloadTracker. Nothing is cached
 * here, so each invocation resolves the dependencies again.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetScheduleDays
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelScheduleViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelScheduleViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelScheduleViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChannelScheduleViewModel {
        // Arguments are evaluated left to right and must line up with the constructor's parameter
        // positions and types. Adding a constructor parameter needs a matching get here, in the
        // right place, and a definition for that type in a loaded module.
        return ChannelScheduleViewModel(
            scope.get(ApiHelperInterface::class,null, null),
            scope.get(GetChannelPageInfo::class,null, null),
            scope.get(GetScheduleDays::class,null, null),
            scope.get(GetChannelsInfo::class,null, null),
            scope.get(SaveOrRemoveReminder::class,null, null),
            scope.get(GetRemindersSet::class,null, null),
            scope.get(GetAudioItem::class,null, null),
            scope.get(RaiDownloadTracker::class,null, null)
        )
    }
}
