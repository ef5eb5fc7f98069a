/*
 * Groups the player core's compile-time constants: session command action strings, keys for extras
 * and media metadata, error and status codes, playback speed labels, and a few Long step and
 * tolerance amounts. Nearly every key's value is the same text as its name, while command actions
 * share a dotted prefix with a distinct suffix. A `const val` is inlined into each caller at
 * compile time, so changing a value means recompiling every module that reads it. Two read-only
 * runtime lists gather the error codes and the player-information keys.
 */
package it.evrinex.raiplaysound.player_core.media.utils.constants

/**
 * As a Kotlin object it has a single instance; the two List fields are built once, on first
 * access, while the const fields need no instance at all.
 */
object MediaPlaybackConstants {
    const val TAG = "MediaPlaybackService"
    const val MEDIA_ROOT_ID = "media_root_id"
    const val MEDIA_RECENT_ROOT = "media_recent_root"
    const val NOW_PLAYING_CHANNEL_ID = "it.evrinex.raiplaysound.notification.NOW_PLAYING"
    const val NOW_PLAYING_NOTIFICATION_ID = 45881
    const val NOW_PLAYING_CHANNEL_NAME = "Player"
    const val NOW_PLAYING_CHANNEL_DESC = "Player"
    const val NOTIFICATION_LARGE_ICON_SIZE = 144
    const val CONTEXT_DFP = "CONTEXT_DFP"

    const val USER_INFO_KEY = "USER_INFO_KEY"
    const val PLAYER_INTENT = "PLAYER_INTENT"

    const val PLAYER_VOLUME_KEY = "PLAYER_VOLUME_KEY"
    const val TRACK_INFO = "TRACK_INFO"

    const val TRACK_ACTION_KEY = "TRACK_ACTION_KEY"

    const val SLEEP_TIMER_TYPE = "SLEEP_TIMER_TYPE"
    const val SLEEP_TIMER_REMAINING_TIME = "SLEEP_TIMER_REMAINING_TIME"

    const val PLAYER_POSITION_KEY = "PLAYER_POSITION_KEY"

    const val PLAYER_TYPE = "PLAYER_TYPE"
    const val ITEM_INFO_KEY = "ITEM_INFO_KEY"

    /**
     * Speeds are stored as strings written like Kotlin float literals, for example "1.25f", not as
     * Float values. A formatted number such as "1.25" will not equal them, so compare against
     * these constants.
     */
    const val SPEED_1X = "1f"
    const val SPEED_0_5X = "0.5f"
    const val SPEED_1_25X = "1.25f"
    const val SPEED_1_5X = "1.5f"
    /**
     * SPEED_TYPE is the key under which a speed is passed, not a speed value itself.
     */
    const val SPEED_TYPE = "SPEED_TYPE"

    /**
     * Each command action shares this prefix and ends in a different suffix, so all of them are
     * distinct strings.
     */
    const val LOAD_LIVE_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
    const val LOAD_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
    const val LOAD_PALINSESTO_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"
    const val LOAD_AOD_PLAYLIST_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG"
    const val LOAD_OFFLINE_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
    const val START_SLEEP_TIMER = "it.evrinex.raiplaysound.playback.session.COMMAND.START_SLEEP_TIMER"
    const val STOP_SLEEP_TIMER = "it.evrinex.raiplaysound.playback.session.COMMAND.STOP_SLEEP_TIMER"
    const val CHANGE_REPEAT_MODE_PLAYER = "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_REPEAT_MODE_PLAYER"
    const val CHANGE_SPEED_PLAYER = "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_SPEED_PLAYER"
    /**
     * REPEAT_MODE_ACTIVE has no command prefix, so it is a plain key and can never equal a command
     * action.
     */
    const val REPEAT_MODE_ACTIVE = "REPEAT_MODE_ACTIVE"

    const val DESTROY_PLAYER = "it.evrinex.raiplaysound.playback.session.COMMAND.DESTROY_PLAYER"

    const val CATALOG_TYPE = "CATALOG_TYPE"

    const val TYPE_SS = "TYPE_SS"
    const val TYPE_DASH = "TYPE_DASH"
    const val TYPE_HLS = "TYPE_HLS"
    const val TYPE_OTHER = "TYPE_OTHER"

    const val MEDIA_ID = "MEDIA_ID"

    const val ERROR_MESSAGE = "ERROR_MESSAGE"
    const val ERROR_CATALOG_FAILURE = "ERROR_CATALOG_FAILURE"
    const val ERROR_LIVE_PROGRAM = "ERROR_LIVE_PROGRAM"
    /**
     * NO_ERROR is declared among the error codes and is also listed in serviceErrorList below.
     */
    const val NO_ERROR = "NO_ERROR"
    const val MEDIA_ALREADY_IN_CATALOG_ERROR = "MEDIA_ALREADY_IN_CATALOG_ERROR"

    const val PROGRAM_NAME = "PROGRAM_NAME"
    const val PROGRAM_ID = "PROGRAM_ID"
    const val PROGRAM_TYPE = "PROGRAM_TYPE"
    const val PROGRAM_PATH_ID = "PROGRAM_PATH_ID"
    const val MEDIA_PATH_ID = "MEDIA_PATH_ID"
    const val PATH_ID = "PATH_ID"
    const val POSITION = "POSITION"
    const val POSITION_TIMESTAMP = "POSITION_TIMESTAMP"

    const val MEDIA_ITEM_NAV = "MEDIA_ITEM_NAV"
    const val PARENT_ITEM_NAV = "PARENT_ITEM_NAV"

    const val MEDIA_IMAGE = "MEDIA_IMAGE"
    const val MEDIA_TITLE = "MEDIA_TITLE"
    const val MEDIA_SUBTITLE = "MEDIA_SUBTITLE"
    const val MEDIA_CHANNEL_IMAGE = "MEDIA_CHANNEL_IMAGE"
    /**
     * MEDIA_LIVE_DURATION, MEDIA_LIVE_POSITION and MEDIA_LIVE_STATE_CHANGED belong to
     * playerInformationList, but MEDIA_IS_IN_LIVE_STATE does not. The buffered and current
     * position keys and MEDIA_INFO_BUNDLE are members too.
     */
    const val MEDIA_IS_IN_LIVE_STATE = "MEDIA_IS_IN_LIVE_STATE"
    const val MEDIA_LIVE_DURATION = "MEDIA_LIVE_DURATION"
    const val MEDIA_LIVE_POSITION = "MEDIA_LIVE_POSITION"
    const val MEDIA_LIVE_STATE_CHANGED = "MEDIA_LIVE_STATE_CHANGED"
    const val MEDIA_BUFFERED_POSITION = "MEDIA_BUFFERED_POSITION"
    const val MEDIA_CURRENT_POSITION = "MEDIA_CURRENT_POSITION"
    const val MEDIA_CURRENT_POSITION_TS = "MEDIA_CURRENT_POSITION_TS"
    const val MEDIA_INFO_BUNDLE = "MEDIA_INFO_BUNDLE"
    const val MEDIA_IS_ADV_PLAYING = "MEDIA_IS_ADV_PLAYING"
    /**
     * Of this group only PRELOAD and ANALYTICS_INFO are in playerInformationList; the PRELOAD_*
     * detail keys and AUTOPLAY are not.
     */
    const val AUTOPLAY = "AUTOPLAY"
    const val PRELOAD = "PRELOAD"
    const val PRELOAD_IMAGE = "PRELOAD_IMAGE"
    const val PRELOAD_TITLE = "PRELOAD_TITLE"
    const val PRELOAD_SUBTITLE = "PRELOAD_SUBTITLE"
    const val PRELOAD_TIME = "PRELOAD_TIME"
    const val PRELOAD_END = "PRELOAD_END"
    const val ANALYTICS_INFO = "ANALYTICS_INFO"

    /**
     * All four status keys here are members of playerInformationList.
     */
    const val MEDIA_ENDED = "MEDIA_ENDED"
    const val SLEEP_TIMER_TICK = "SLEEP_TIMER_TICK"
    const val SLEEP_TIMER_ENDED = "SLEEP_TIMER_ENDED"
    const val SPEED_PLAYER_DEFAULT = "SPEED_PLAYER_DEFAULT"

    /**
     * MEDIA_CAST_STATE_CHANGED is in playerInformationList and MEDIA_IS_CASTING is not. All five
     * PLAYER_ERROR values below are in serviceErrorList.
     */
    const val MEDIA_CAST_STATE_CHANGED = "MEDIA_CAST_STATE_CHANGED"
    const val MEDIA_IS_CASTING = "MEDIA_IS_CASTING"
    const val PLAYER_ERROR = "PLAYER_ERROR"
    const val PLAYER_ERROR_NO_CONNECTION = "PLAYER_ERROR_NO_CONNECTION"
    const val PLAYER_ERROR_TYPE_UNEXPECTED = "PLAYER_ERROR_TYPE_UNEXPECTED"
    const val PLAYER_ERROR_MEDIA_ID_NOT_FOUND = "PLAYER_ERROR_MEDIA_ID_NOT_FOUND"
    const val PLAYER_ERROR_BEHIND_LIVE_WINDOW_EXCEPTION = "PLAYER_ERROR_BEHIND_LIVE_WINDOW_EXCEPTION"

    const val PARENT_ID = "PARENT_ID"
    const val PARENT_NAME = "PARENT_NAME"
    const val PARENT_TYPE = "PARENT_TYPE"
    const val PARENT_PATH_ID = "PARENT_PATH_ID"

    /**
     * Unlike its neighbours, the value is lower-case and differs from the constant's name, so
     * searching for the name will not find the key in stored data.
     */
    const val MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS = "playback_start_position_ms"

    const val COMMAND_GO_TO_LIVE = "it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE"
    /**
     * Matching actions must use equality, not a prefix test. The FAST_FORWARD value is a prefix of
     * FAST_FORWARD_LIVE, and REWIND is a prefix of REWIND_LIVE, so a startsWith check would take a
     * live command for the plain one.
     */
    const val COMMAND_FAST_FORWARD = "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD"
    const val COMMAND_REWIND = "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND"
    const val COMMAND_FAST_FORWARD_LIVE = "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE"
    const val COMMAND_RESTART_LIVE = "it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE"
    const val COMMAND_REWIND_LIVE = "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE"
    const val COMMAND_SEEK_TO_POS_LIVE = "it.evrinex.raiplaysound.playback.session.COMMAND.SEEK_TO_POS_LIVE"
    const val COMMAND_PAUSE = "it.evrinex.raiplaysound.playback.session.COMMAND.PAUSE"
    const val COMMAND_PLAY = "it.evrinex.raiplaysound.playback.session.COMMAND.PLAY"
    const val COMMAND_RESUME = "it.evrinex.raiplaysound.playback.session.COMMAND.RESUME"
    const val COMMAND_SKIP_TO_PREV_AOD = "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD"
    const val COMMAND_SKIP_TO_NEXT_AOD = "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD"
    const val COMMAND_SKIP_TO_PREV_AOD_PLAYLIST = "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_PREV_AOD_PLAYLIST"
    const val COMMAND_SKIP_TO_NEXT_AOD_PLAYLIST = "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD_PLAYLIST"
    const val COMMAND_SKIP_ADV = "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV"

    /**
     * Both steps are 10000 as a Long, so rewind and fast-forward move by the same amount in each
     * direction.
     */
    const val REWIND_INCREMENT = 10000L
    const val FAST_FORWARD_INCREMENT = 10000L

    const val DAY = "DAY"

    const val MEDIA_ADV_STATE_CHANGED = "MEDIA_ADV_STATE_CHANGED"
    const val MEDIA_ADV_DURATION = "MEDIA_ADV_DURATION"
    const val MEDIA_ADV_POSITION = "MEDIA_ADV_POSITION"
    const val MEDIA_TOTAL_ADS = "MEDIA_TOTAL_ADS"
    const val MEDIA_ADV_IS_SKIPPABLE = "MEDIA_ADV_IS_SKIPPABLE"

    /**
     * The two tolerances, 5000 and 2000, are Long like the step sizes, so arithmetic and
     * comparison with other Long values needs no conversion.
     */
    const val SEEK_TIMELINE_TOLERANCE_RANGE = 5000L
    const val ADV_TIMELINE_TOLERANCE_RANGE = 2000L

    const val OLD_LOAD = "OLD_LOAD"
    const val UNIQUE_NAME = "UNIQUE_NAME"

    const val TIME_INTERVAL_LIVE = "TIME_INTERVAL_LIVE"
    const val LIVE_EMAIL_CONTACT = "LIVE_EMAIL_CONTACT"
    const val LIVE_PHONE_CONTACT = "LIVE_PHONE_CONTACT"
    const val LIVE_SMS_CONTACT = "LIVE_SMS_CONTACT"
    const val LIVE_WHATSAPP_CONTACT = "LIVE_WHATSAPP_CONTACT "
    const val POSITION_TO_START = "POSITION_TO_START"

    const val METADATA_KEY_CHANNEL_HEX_COLOR = "METADATA_KEY_CHANNEL_HEX_COLOR"
    const val METADATA_KEY_PROGRAM_HEX_COLOR = "METADATA_KEY_PROGRAM_HEX_COLOR"
    const val METADATA_KEY_PALINSESTO_URL = "METADATA_KEY_PALINSESTO_URL"
    const val METADATA_KEY_DAY = "METADATA_KEY_DAY"
    const val METADATA_KEY_AUDIO_TYPE = "METADATA_KEY_AUDIO_TYPE"
    const val METADATA_KEY_CHANNEL_LOGO = "METADATA_KEY_CHANNEL_LOGO"
    const val METADATA_KEY_CHANNEL_NAME = "METADATA_KEY_CHANNEL_NAME"

    /**
     * These keys follow the same value-equals-name rule; the explicit String type on FLAGS changes
     * nothing, since a const val with a string literal is already a String.
     */
    const val METADATA_KEY_RAIPLAY_SOUND_TYPE= "METADATA_KEY_RAIPLAY_SOUND_TYPE"
    const val METADATA_KEY_RAIPLAY_SOUND_PARENT= "METADATA_KEY_RAIPLAY_SOUND_PARENT"
    const val METADATA_KEY_RAIPLAY_SOUND_FLAGS : String="METADATA_KEY_RAIPLAY_SOUND_FLAGS"
    const val METADATA_KEY_RAIPLAY_SOUND_POSITION_START = "METADATA_KEY_RAIPLAY_SOUND_POSITION_START"
    const val METADATA_KEY_RAIPLAY_SOUND_TIME_INTERVAL="METADATA_KEY_RAIPLAY_SOUND_TIME_INTERVAL"
    const val METADATA_KEY_LANDSCAPE_IMAGE="METADATA_KEY_LANDSCAPE_IMAGE"
    const val METADATA_KEY_RAIPLAY_SOUND_PROGRESS="METADATA_KEY_RAIPLAY_SOUND_PROGRESS"
    const val METADATA_KEY_RAIPLAY_SOUND_LAYOUT="METADATA_KEY_RAIPLAY_SOUND_LAYOUT"
    const val METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE="METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE"

    /* CONTENT_STYLE support */
    const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"

    /* PLAYER */
    const val METADATA_KEY_PLAYLIST_UNAME = "METADATA_KEY_PLAYLIST_UNAME"

    /**
     * Built once from nine const strings and read-only. Because it includes NO_ERROR,
     * contains(NO_ERROR) returns true, so membership alone does not tell a failure from the
     * no-error marker.
     */
    val serviceErrorList: List<String> = listOf(
        ERROR_CATALOG_FAILURE, ERROR_LIVE_PROGRAM, NO_ERROR, MEDIA_ALREADY_IN_CATALOG_ERROR,
        PLAYER_ERROR, PLAYER_ERROR_NO_CONNECTION, PLAYER_ERROR_TYPE_UNEXPECTED,
        PLAYER_ERROR_MEDIA_ID_NOT_FOUND, PLAYER_ERROR_BEHIND_LIVE_WINDOW_EXCEPTION
    )

    /**
     * ACTION_TYPE, IS_LIVE_KEY, DURATION and FORCE_UPDATE are in neither list, so code that walks
     * serviceErrorList or playerInformationList never meets them.
     */
    const val ACTION_TYPE = "ACTION_TYPE"
    const val IS_LIVE_KEY = "IS_LIVE_KEY"

    const val DURATION = "DURATION"

    /* keys used for player info reporting */
    val playerInformationList: List<String> = listOf(
        MEDIA_CURRENT_POSITION, MEDIA_CURRENT_POSITION_TS,
        MEDIA_BUFFERED_POSITION, MEDIA_LIVE_POSITION, MEDIA_LIVE_STATE_CHANGED, MEDIA_LIVE_DURATION,
        MEDIA_AOD_HAS_NEXT, MEDIA_AOD_PLAYLIST_HAS_NEXT, MEDIA_ADV_STATE_CHANGED,
        MEDIA_CAST_STATE_CHANGED, MEDIA_INFO_BUNDLE, SLEEP_TIMER_TICK, SLEEP_TIMER_ENDED, SPEED_PLAYER_DEFAULT,
        ANALYTICS_INFO, PRELOAD, MEDIA_ENDED
    )

    const val FORCE_UPDATE = "FORCE_UPDATE"

    /**
     * playerInformationList above reads these two even though they are declared after it. It gets
     * their text because const strings are inlined at compile time, not read in declaration order.
     * If they stop being const, move them above the list.
     */
    const val MEDIA_AOD_HAS_NEXT = "MEDIA_AOD_HAS_NEXT"
    const val MEDIA_AOD_PLAYLIST_HAS_NEXT = "MEDIA_AOD_PLAYLIST_HAS_NEXT"

    /**
     * HAS_NEXT is not in playerInformationList, unlike MEDIA_AOD_HAS_NEXT and
     * MEDIA_AOD_PLAYLIST_HAS_NEXT, so it is not gathered with them.
     */
    const val HAS_NEXT = "HAS_NEXT"

}
