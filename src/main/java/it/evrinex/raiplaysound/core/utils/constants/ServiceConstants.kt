/*
 * Service identifier strings; most are snake_case names, while NIELSEN_SERVICE and
 * EXAUDI_DMP_SERVICE are single lower-case words.
 */
package it.evrinex.raiplaysound.core.utils.constants

object ServiceConstants {
    const val CRASH_SERVICE = "crashlytics_service"
    const val ANALYTICS_SERVICE = "analytics_service"
    const val MESSAGING_SERVICE = "messaging_service"
    const val NIELSEN_SERVICE = "nielsen"
    const val PLAYER_ADV = "rp_pubblicita_google"
    const val EXAUDI_DMP_SERVICE = "dmp"
}
