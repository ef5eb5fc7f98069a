/*
 * Returns the fragment's alternative channel name on each call, or an empty string when it is
 * null.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

internal class AlternativeChannelNameOrEmpty(
	private val fragment: BaseMediaControllerFragment
) : (() -> String) {
    override fun invoke(): String {
        return fragment.alternativeChannelName() ?: ""
    }
}
