package it.evrinex.raiplaysound.core_mobile.common_sharepref

/**
 * The app's own settings kept in the shared preferences: push token, reminders, Wi-Fi only
 * streaming/download, and whether the notification permission was asked.
 */
interface CommonSharedPreferenceMobile {

    fun getNotificationToken(): String

    fun saveNotificationToken(token: String)

    fun deleteNotificationToken()

    fun saveReminderId(id: String)

    fun getReminderList(): Set<String>

    fun removeReminderId(id: String)

    fun saveStreamingWiFi(enable: Boolean)

    fun saveDownloadWiFi(enable: Boolean)

    fun loadStreamingWiFi(): Boolean

    fun loadDownloadWiFi(): Boolean

    fun isNotificationPermissionAsked(): Boolean

    fun saveNotificationPermissionAsked()
}
