/*
 * String constants for the Webtrekk tracking code: tracker id and domain, media event action
 * names, ad roll positions, stream types, and platform labels with their group names. It also
 * holds analyticsActionList. Everything here is a compile-time constant or a read-only list, so
 * nothing changes at runtime.
 */
package it.evrinex.raiplaysound.analytics.utils

import it.evrinex.raiplaysound.analytics.domain.MediaAction

const val TRACK_ID = "YOUR_TRACK_ID"
const val TRACK_DOMAIN = "https://analytics-tracker.example"
const val CUSTOMER_ID = "cd"
const val WEBTREKK_EVENT_INIT = "init"
const val WEBTREKK_EVENT_POS = "pos"
const val WEBTREKK_EVENT_UPTIME = "uptime"
const val WEBTREKK_EVENT_PLAY = "play"
const val WEBTREKK_EVENT_PAUSE = "pause"
const val WEBTREKK_EVENT_STOP = "stop"
const val WEBTREKK_EVENT_EOF = "eof"
const val WEBTREKK_EVENT_SEEK = "seek"
const val WEBTREKK_EVENT_START_CONTENT = "start content"
const val WEBTREKK_EVENT_PLAY_300 = "play300"
const val WEBTREKK_EVENT_AD = "spot"
const val WEBTREKK_POSTROLL = "postroll"
const val WEBTREKK_PREROLL = "preroll"
const val WEBTREKK_MIDROLL = "midroll"
const val WEBTREKK_EVENT_MOBILE = "mobile"
const val WEBTREKK_EVENT_TV = "tv"
const val WEBTREKK_MI_SPACE = " - "
const val MEDIA_FILE = "mi"
const val STREAM_LIVE = "live"
const val STREAM_AOD = "aod"
const val NO_REFRESH = "no-refresh"
const val PLAY_300_INTERVAL = 300
/**
 * The mobile and TV platforms each have a group label; AUTO_PLATFORM has none.
 */
const val MOBILE_PLATFORM = "app"
const val MOBILE_PLATFORM_GROUP = "aggregato.mobile"
const val AUTO_PLATFORM = "appAuto"
const val TV_PLATFORM = "apptv"
const val TV_PLATFORM_GROUP = "aggregato.smarttv"
/**
 * Same text as AUDIO_ITEM in Extensions.kt, so mapToAnalyticsType turns it into "audio".
 */
const val ANALYTICS_AUDIO_ITEM = "RaiPlaySound Audio Item"

/**
 * Seventeen MediaAction values in a fixed read-only order, from INIT to STOP.
 */
val analyticsActionList = listOf(
    MediaAction.INIT,
    MediaAction.MEDIATYPE,
    MediaAction.PLATFORM,
    MediaAction.SPOT,
    MediaAction.START,
    MediaAction.PAUSE,
    MediaAction.SEEK,
    MediaAction.PLAY,
    MediaAction.POS,
    MediaAction.PLAY300,
    MediaAction.UPTIME,
    MediaAction.EOF,
    MediaAction.PREROLL,
    MediaAction.MIDROLL,
    MediaAction.POSTROLL,
    MediaAction.LIVE_CHANGED,
    MediaAction.STOP
)
