/*
 * Maps a remote AlarmClockModel to the domain AlarmClock, turning a null channel name, hour or
 * minutes into an empty string.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock.AlarmClock
import it.evrinex.raiplaysound.catalog_core.remote.model.alarm_clcok.AlarmClockModel

fun AlarmClockModel.mapToDomain(): AlarmClock{
    return AlarmClock(
        channelName.orEmpty(),
        hour.orEmpty(),
        minutes.orEmpty(),
        daySelected
    )
}
