/*
 * A function object that returns the program id of the item fixed at construction, or an empty
 * string when absent.
 */
package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

internal class SendSeekProgramIdProvider(
    private val currentMedia: RaiPlaySoundMediaItem?
) : (() -> String) {

    override fun invoke(): String {
        return currentMedia?.programId ?: ""
    }

}
