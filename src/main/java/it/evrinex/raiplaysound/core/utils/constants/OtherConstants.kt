/*
 * Miscellaneous strings: a deep-link autoplay flag, a push topic, notification channel ids with
 * their Italian names and descriptions, and extra keys.
 */
package it.evrinex.raiplaysound.core.utils.constants

object OtherConstants {
    /**
     * Written as a single query-style key=value pair.
     */
    const val AUTOPLAY_FLAG_DEEP_LINK = "autoplay=true"
    const val GENERIC_PUSH_TOPIC = "sound-all"
    const val EVENT_CHANNEL_ID = "it.evrinex.raiplaysound.notification.EVENT_NOTIFICATION"
    /**
     * The description and the name share the same Italian text, meaning "Other Notifications".
     */
    const val GENERIC_NOTIFICATION_CHANNEL_DESC = "Altre Notifiche"
    const val GENERIC_NOTIFICATION_CHANNEL_ID = "it.evrinex.raiplaysound.notification.GENERIC_NOTIFICATION"
    const val GENERIC_NOTIFICATION_CHANNEL_NAME = "Altre Notifiche"
    /**
     * Unlike the other channel ids, this one ends in FOLLOWED_CHANNEL_ID.
     */
    const val FOLLOWED_CHANNEL_ID = "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID"
    const val FOLLOWED_NOTIFICATION_CHANNEL_DESC = "Programmi Seguiti"
    const val FOLLOWED_NOTIFICATION_CHANNEL_NAME = "Programmi Seguiti"
    const val EXTRA_PAGE_TYPE = "PAGE_TYPE"
    const val EXTRA_PATH_ID = "path_id"
    const val APPLICATION_ID = "APPLICATION_ID"
    const val APPLICATION_CONTEXT = "APPLICATION_CONTEXT"
}
