@file:JvmName("MediaSourceKt")

package it.evrinex.raiplaysound.player_core.media.service.library

/**
 * State indicating the source was created, but no initialization has been performed.
 */
const val STATE_CREATED = 1

/**
 * State indicating initialization of the source is in progress.
 */
const val STATE_INITIALIZING = 2

/**
 * State indicating the source was successfully initialized and is ready to be used.
 */
const val STATE_INITIALIZED = 3

/**
 * State indicating catalog was modified in any way
 */
const val STATE_UPDATED = 5

/**
 * State indicating an error has occurred.
 */
const val STATE_ERROR = 4
