package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song

/**
 * Usable only when a current song with a non-blank caption is present; next and previous songs are
 * not checked.
 */
fun LiveSong.isUsable() = currentSong != null && !currentSong.caption.isBlank()
