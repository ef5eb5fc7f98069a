/*
 * Defines the minimal now-playing item, whose open properties subclasses override and pass back
 * in.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

abstract class NowPlayingMediaItem(
    open val id: String,
    open val audioType: String,
    open val timeInterval: String,
    open val title: String,
    open val image: String,
)
