package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetArchivePage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetFilterResult
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHomePrograms
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.LoadAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.SavePowerModeUserChoice
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingStreamingWifi
import org.koin.dsl.module

/**
 * Each factory builds a fresh use case on every injection, so no instance is shared between
 * callers. Each get() is resolved by type from bindings declared in other modules; a missing
 * binding fails only at runtime, when that use case is first requested, not when the module loads.
 */
val domainModule = module {
    /**
     * NFO catalog - start
     */
    factory { GetHome(get()) }
    factory { GetHomePrograms(get()) }
    factory { GetGenericPage(get()) }
    factory { GetArchivePage(get()) }
    factory { GetFilterResult(get()) }

    factory { SaveAlarmClock(get()) }
    factory { LoadAlarmClock(get()) }
    factory { RemoveAlarmClock(get()) }

    factory { GetKeepListening(get()) }
    factory { GetAllSeek(get()) }

    factory { SavePowerModeUserChoice(get()) }
    /**
     * NFO catalog - end
     */

    /**
     * NFO common-api - start
     */
    factory { GetRemindersSet(get()) }
    factory { SaveOrRemoveReminder(get()) }

    // Load and save use cases are registered in pairs; keep both sides when adding or removing a
    // setting.
    factory { LoadSettingStreamingWifi(get()) }
    factory { SaveSettingStreamingWifi(get()) }
    factory { LoadSettingDownloadWifi(get()) }
    factory { SaveSettingDownloadWifi(get()) }
    /**
     * NFO common-api - end
     */
}
