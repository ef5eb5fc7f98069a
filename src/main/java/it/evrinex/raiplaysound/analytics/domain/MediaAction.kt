/*
 * Playback actions for media events; seven of them pass EventManager only once per media id.
 */
package it.evrinex.raiplaysound.analytics.domain

enum class MediaAction {
    INIT,
    MEDIATYPE,
    PLATFORM,
    SPOT,
    START,
    PAUSE,
    SEEK,
    PLAY,
    POS,
    PLAY300,
    UPTIME,
    EOF,
    PREROLL,
    MIDROLL,
    POSTROLL,
    PLAYHEAD_POS,
    DECILE,
    LIVE_CHANGED,
    STOP,
    START_AOD
}
