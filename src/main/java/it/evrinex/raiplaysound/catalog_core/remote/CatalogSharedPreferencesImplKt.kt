package it.evrinex.raiplaysound.catalog_core.remote

/**
 * These are the stored preference keys. Renaming one leaves values saved under the old key unread.
 */
private const val CLOCK_ALARM_CHANNEL = "clock_alarm_channel"

private const val CLOCK_ALARM_HOUR = "clock_alarm_hour"

private const val CLOCK_ALARM_MINUTE = "clock_alarm_minute"

private const val CLOCK_ALARM_DAY_SELECTED = "clock_alarm_day_selected"

private const val POWER_MODE_USER_CHOICE = "POWER_MODE_USER_CHOICE"

private const val CLOCK_ALARM_ALERT_USER_CHOICE = "clock_alarm_alert_user_choice"

private const val PROGRAM_PAGE_TOOLTIP = "PROGRAM_PAGE_TOOLTIP"

private const val FOLLOW_PAGE_TOOLTIP = "FOLLOW_PAGE_TOOLTIP"
