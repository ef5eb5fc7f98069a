/*
 * A source-only marker annotation for values that hold one of the STATE_ constants.
 */
package it.evrinex.raiplaysound.player_core.media.service.library

@Retention(AnnotationRetention.SOURCE)
annotation class State
