/*
 * Declares stored user settings: follow-page and program-page tooltip flags, a single alarm clock
 * entry, and remembered choices for the alarm-clock and power-mode alerts. The alarm calls
 * suspend, but the flag getters and setters do not.
 */
package it.evrinex.raiplaysound.catalog_core.data.source

import it.evrinex.raiplaysound.catalog_core.remote.model.alarm_clcok.AlarmClockModel

interface CatalogSharedPreferences {
    fun needShowFollowPageTooltip(): Boolean
    fun needShowProgramPageTooltip(): Boolean

    /**
     * hour and minutes are Strings and the days are Ints, so this interface applies no format or
     * range check.
     */
    suspend fun saveClockAlarm(
        channel: String,
        hour: String,
        minutes: String,
        daySelected: List<Int>
    )

    /**
     * With no alarm saved, the fields come back empty.
     */
    suspend fun loadClockAlarm(): AlarmClockModel

    suspend fun removeClockAlarm()

    fun saveAlarmClockAlertUserChoice(notShowAgain: Boolean)
    fun getAlarmClockAlertUserChoice() : Boolean

    fun savePowerModeUserChoice(notShowAgain: Boolean)
    fun getPowerModeUserChoice() : Boolean
}
