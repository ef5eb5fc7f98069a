/*
 * Builds an AlarmClockViewModel for Koin by resolving each of its seven dependencies from the
 * scope the definition runs in: the API helper, the channel info lookup, the use cases that save,
 * load and remove an alarm clock, and the use cases that save and read the user's alert choice.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.GetAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.LoadAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.alarm_clock.AlarmClockViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlarmClockViewModelDefinition: (Scope, DefinitionParameters) -> AlarmClockViewModel {
    /**
     * Arguments are named, so their order here need not match the constructor. They are still
     * evaluated top to bottom, and if any type has no definition in the scope, Koin's get throws
     * before the view model is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlarmClockViewModel =
        AlarmClockViewModel(
            apiHelper = scope.get<ApiHelperInterface>(),
            getChannelsInfo = scope.get<GetChannelsInfo>(),
            saveAlarmClock = scope.get<SaveAlarmClock>(),
            loadAlarmClock = scope.get<LoadAlarmClock>(),
            removeAlarmClock = scope.get<RemoveAlarmClock>(),
            saveAlarmClockAlertUserChoice = scope.get<SaveAlarmClockAlertUserChoice>(),
            getAlarmClockAlertUserChoice = scope.get<GetAlarmClockAlertUserChoice>(),
        )
}
