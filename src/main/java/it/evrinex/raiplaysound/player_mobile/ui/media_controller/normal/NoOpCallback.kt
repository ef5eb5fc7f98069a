/*
 * A single shared callback that does nothing when invoked, usable wherever a handler is required.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

internal object NoOpCallback : (() -> Unit) {
    override fun invoke() {
        // Empty lambda
    }
}
