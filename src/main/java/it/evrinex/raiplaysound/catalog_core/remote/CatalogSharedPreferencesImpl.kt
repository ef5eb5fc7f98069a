/*
 * Stores a few user settings in an Android SharedPreferences store. An alarm is kept as four keys
 * that saveClockAlarm writes, loadClockAlarm reads back into an AlarmClockModel and
 * removeClockAlarm deletes. The two "do not show again" flags read false until saved. The two
 * tooltip flags switch on the first query, so each tooltip is reported as needed only once.
 */
package it.evrinex.raiplaysound.catalog_core.remote

import android.content.SharedPreferences
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogSharedPreferences
import it.evrinex.raiplaysound.catalog_core.remote.model.alarm_clcok.AlarmClockModel

internal class CatalogSharedPreferencesImpl (
    private val sharedPreferences: SharedPreferences
): CatalogSharedPreferences {
    override suspend fun saveClockAlarm(channel: String, hour: String, minutes: String, daySelected: List<Int>) {
        // Days are stored as a string set, so [1, 3, 1] becomes {"1", "3"}: duplicates collapse
        // and the saved order is lost.
        val daySelectedSet = HashSet<String>()
        daySelected.forEach { day -> daySelectedSet.add("$day") }

        // Each key is written in its own edit with apply(), which updates memory at once and
        // writes to disk asynchronously.
        sharedPreferences.edit().putString(CLOCK_ALARM_CHANNEL, channel).apply()
        sharedPreferences.edit().putString(CLOCK_ALARM_HOUR, hour).apply()
        sharedPreferences.edit().putString(CLOCK_ALARM_MINUTE, minutes).apply()
        sharedPreferences.edit().putStringSet(CLOCK_ALARM_DAY_SELECTED, daySelectedSet).apply()
    }

    override suspend fun loadClockAlarm(): AlarmClockModel {
        // A missing key yields an empty list. toInt() relies on the set holding only the numbers
        // saveClockAlarm wrote. The list order follows set iteration, not the order the days were
        // saved in.
        val daySelectedList = (sharedPreferences.getStringSet(CLOCK_ALARM_DAY_SELECTED, emptySet()) ?: emptySet()).map { it.toInt() }

        // Missing string keys come back as "" rather than null.
        return AlarmClockModel(
            sharedPreferences.getString(CLOCK_ALARM_CHANNEL, ""),
            sharedPreferences.getString(CLOCK_ALARM_HOUR, ""),
            sharedPreferences.getString(CLOCK_ALARM_MINUTE, ""),
            daySelectedList
        )
    }

    override suspend fun removeClockAlarm() {
        sharedPreferences.edit().remove(CLOCK_ALARM_CHANNEL).apply()
        sharedPreferences.edit().remove(CLOCK_ALARM_HOUR).apply()
        sharedPreferences.edit().remove(CLOCK_ALARM_MINUTE).apply()
        sharedPreferences.edit().remove(CLOCK_ALARM_DAY_SELECTED).apply()
    }

    override fun savePowerModeUserChoice(notShowAgain: Boolean) =
        sharedPreferences.edit().putBoolean(POWER_MODE_USER_CHOICE, notShowAgain).apply()

    override fun getPowerModeUserChoice(): Boolean =
        sharedPreferences.getBoolean(POWER_MODE_USER_CHOICE, false)

    override fun saveAlarmClockAlertUserChoice(notShowAgain: Boolean) =
        sharedPreferences.edit().putBoolean(CLOCK_ALARM_ALERT_USER_CHOICE, notShowAgain).apply()

    override fun getAlarmClockAlertUserChoice(): Boolean =
        sharedPreferences.getBoolean(CLOCK_ALARM_ALERT_USER_CHOICE, false)

    override fun needShowProgramPageTooltip(): Boolean {
        // On the first call nothing is stored, so the read gives false and the method returns true
        // and stores true; every later call returns false.
        val isNeverShow = sharedPreferences.getBoolean(PROGRAM_PAGE_TOOLTIP, false).not()
        if (isNeverShow) sharedPreferences.edit().putBoolean(PROGRAM_PAGE_TOOLTIP, true).apply()
        return isNeverShow
    }

    override fun needShowFollowPageTooltip(): Boolean {
        // Same one-shot pattern as the program page tooltip, under its own key.
        val isNeverShow = sharedPreferences.getBoolean(FOLLOW_PAGE_TOOLTIP, false).not()
        if (isNeverShow) sharedPreferences.edit().putBoolean(FOLLOW_PAGE_TOOLTIP, true).apply()
        return isNeverShow
    }
}

private const val CLOCK_ALARM_CHANNEL = "clock_alarm_channel"

private const val CLOCK_ALARM_HOUR = "clock_alarm_hour"

private const val CLOCK_ALARM_MINUTE = "clock_alarm_minute"

private const val CLOCK_ALARM_DAY_SELECTED = "clock_alarm_day_selected"

private const val POWER_MODE_USER_CHOICE = "POWER_MODE_USER_CHOICE"

private const val CLOCK_ALARM_ALERT_USER_CHOICE = "clock_alarm_alert_user_choice"

private const val PROGRAM_PAGE_TOOLTIP = "PROGRAM_PAGE_TOOLTIP"

private const val FOLLOW_PAGE_TOOLTIP = "FOLLOW_PAGE_TOOLTIP"
