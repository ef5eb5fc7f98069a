/*
 * Implements the readiness callbacks shared by media sources. whenReady either runs an action at
 * once or queues it until state reaches initialized or error. The state setter then fires every
 * queued action with true for success or false for error.
 */
package it.evrinex.raiplaysound.player_core.media.service.library

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

abstract class AbstractMediaSource : MediaSource {

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    @State
    var state = STATE_CREATED
        set(@State value) {
            // Only these two states notify. Listeners are never removed, so each later change to
            // either state calls all of them again.
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                synchronized(onReadyListeners) {
                    // The field is written inside the lock, so a concurrent whenReady cannot read
                    // the old state after this notification and end up queued but never called.
                    field = value
                    onReadyListeners.forEach { it(state == STATE_INITIALIZED) }
                }
            } else {
                field = value
            }
        }

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean {
        // Returns false when the action was queued and true when it ran at once. STATE_UPDATED
        // counts as ready.
        return synchronized(onReadyListeners) { when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        } }
    }

    override fun iterator(): Iterator<RaiPlaySoundMediaItem> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
