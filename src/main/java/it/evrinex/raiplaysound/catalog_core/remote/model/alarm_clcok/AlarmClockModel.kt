/*
 * Holds an alarm clock setting: nullable channel name, hour and minutes text, plus selected days.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.alarm_clcok

data class AlarmClockModel(val channelName: String?,
                           val hour: String?,
                           val minutes: String?,
                           val daySelected:List<Int>)
