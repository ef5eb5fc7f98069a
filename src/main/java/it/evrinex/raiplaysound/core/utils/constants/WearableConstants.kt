/*
 * Shared strings and numbers for messages between phone and wearable: two data paths, command
 * names, payload keys and media-type values. Both sides match them exactly, so they must stay
 * identical on each end.
 */
package it.evrinex.raiplaysound.core.utils.constants

// Common
const val WEAR_PATH_DATA = "/wear-data-received"
const val MOBILE_WEARABLE_PATH_DATA = "/mobile-data-received"
const val WEARABLE_PLAY = "wearable_play"
const val WEARABLE_PAUSE = "wearable_pause"
const val WEARABLE_STOP = "wearable_stop"
const val WEARABLE_UPDATE = "wearable_update"
/**
 * These two Long values go with WEARABLE_FORWARD and WEARABLE_REWIND, whose 30 and 15 suffixes
 * match their 2:1 ratio.
 */
const val WEARABLE_FORWARD_INCREMENT = 30000L
const val WEARABLE_REWIND_INCREMENT = 15000L
const val WEARABLE_FORWARD = "wearable_forward_30"
const val WEARABLE_REWIND = "wearable_rewind_15"
const val WEARABLE_GO_TO_LIVE = "wearable_go_to_live"

// Wear
const val WEAR_COMMAND_KEY = "wear_command"
const val WEAR_MEDIA_ITEM_KEY = "wear_media_item"
const val WEAR_MEDIA_TYPE_KEY = "wear_media_type"
const val WEARABLE_MEDIA_TYPE_AOD = "aod"
const val WEARABLE_MEDIA_TYPE_LIVE = "live"
const val WEAR_PROGRESS_KEY = "wear_progress"
const val WEAR_IS_IN_LIVE_KEY = "wear_is_in_live"
/**
 * The names spell PLAYNG, but the key strings sent are the values, which spell "playing".
 */
const val WEAR_IS_ADV_PLAYNG = "wear_is_adv_playing"
const val WEAR_IS_PLAYNG = "wear_is_playing"
