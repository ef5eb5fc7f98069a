/*
 * Asks subscribers to reload the children of "media_browsable_root", but only when changed is
 * true.
 */
package it.evrinex.raiplaysound.player_core.media.service

internal suspend fun MediaPlaybackService.notifyIfChanged(changed: Boolean) {
    if (changed) notifyChildrenChanged("media_browsable_root")
}
