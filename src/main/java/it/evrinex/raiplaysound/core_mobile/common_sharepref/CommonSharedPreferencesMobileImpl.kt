package it.evrinex.raiplaysound.core_mobile.common_sharepref

import android.content.SharedPreferences

private const val NOTIFICATION_TOKEN = "notification_token"
private const val REMINDERS = "reminders"
private const val STREAMING_WIFI = "streaming_wifi"
private const val DOWNLOAD_WIFI = "download_wifi"
private const val NOTIFICATION_PERMISSION_ASKED = "notification_permission_asked"

class CommonSharedPreferencesMobileImpl(private val sharedPreferences: SharedPreferences) : CommonSharedPreferenceMobile {

    override fun getNotificationToken(): String = sharedPreferences.getString(NOTIFICATION_TOKEN, "") ?: ""

    override fun saveNotificationToken(token: String) {
        sharedPreferences.edit().putString(NOTIFICATION_TOKEN, token).apply()
    }

    override fun deleteNotificationToken() {
        sharedPreferences.edit().remove(NOTIFICATION_TOKEN).apply()
    }

    override fun saveReminderId(id: String) {
        sharedPreferences.edit().putStringSet(REMINDERS, getReminderList() + id).apply()
    }

    // A copy: the set that getStringSet returns must not be changed.
    override fun getReminderList(): Set<String> = sharedPreferences.getStringSet(REMINDERS, null)?.toSet() ?: setOf()

    override fun removeReminderId(id: String) {
        sharedPreferences.edit().putStringSet(REMINDERS, getReminderList() - id).apply()
    }

    override fun saveStreamingWiFi(enable: Boolean) {
        sharedPreferences.edit().putBoolean(STREAMING_WIFI, enable).apply()
    }

    override fun saveDownloadWiFi(enable: Boolean) {
        sharedPreferences.edit().putBoolean(DOWNLOAD_WIFI, enable).apply()
    }

    override fun loadStreamingWiFi(): Boolean = sharedPreferences.getBoolean(STREAMING_WIFI, false)

    override fun loadDownloadWiFi(): Boolean = sharedPreferences.getBoolean(DOWNLOAD_WIFI, false)

    override fun isNotificationPermissionAsked(): Boolean = sharedPreferences.getBoolean(NOTIFICATION_PERMISSION_ASKED, false)

    override fun saveNotificationPermissionAsked() {
        sharedPreferences.edit().putBoolean(NOTIFICATION_PERMISSION_ASKED, true).apply()
    }
}
