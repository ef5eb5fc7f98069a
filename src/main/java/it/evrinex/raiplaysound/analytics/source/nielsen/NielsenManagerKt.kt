package it.evrinex.raiplaysound.analytics.source.nielsen

/**
 * Epoch fallback in NIELSEN_DATE_PATTERN format, used when the source date is blank.
 */
internal const val NIELSEN_DEFAULT_AIRDATE = "19700101 00:00:00"
internal const val NIELSEN_DEFAULT_VOD_LENGTH = "60"
internal const val NIELSEN_DEFAULT_LIVE_LENGTH = "0"
const val NIELSEN_DEFAULT_SECTION = "home_raiplaysound_android"
const val NIELSEN_DEFAULT_APP_ID = "YOUR_NIELSEN_APP_ID"
const val NIELSEN_DEFAULT_ASSET_ID = "Home"
const val NIELSEN_PLAYHEAD_POS = 1000L
internal const val NIELSEN_DATE_PATTERN = "yyyyMMdd HH:mm:ss"

/**
 * Format of incoming dates, turned into NIELSEN_DATE_PATTERN.
 */
internal const val PATTERN_REMOTE_DATE_PUBLISHED_1 = "dd/MM/yyyy"
