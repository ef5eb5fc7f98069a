package it.evrinex.raiplaysound.core_mobile.receiver

/**
 * These extra keys must match between whoever schedules the reminder and this receiver.
 */
const val EVENT_ID = "event_id"
const val EVENT_NAME = "event_name"
const val EVENT_DESCRIPTION = "event_description"
const val EVENT_IMAGE = "event_image"
const val EVENT_CHANNEL = "event_channel"
