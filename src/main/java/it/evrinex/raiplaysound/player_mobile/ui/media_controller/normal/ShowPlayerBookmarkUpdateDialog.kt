/*
 * Opens the bookmark note dialog for a loaded bookmark, with title and hint taken from string
 * resources. The dialog is attached to the media controller fragment.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import it.evrinex.raiplaysound.bookmarks.PlayerBookmarkUpdateDialog
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player_mobile.R

internal class ShowPlayerBookmarkUpdateDialog(
	private val fragment: BaseMediaControllerFragment,
	private val state: ViewState<Bookmark>
) : (() -> Unit) {
    override fun invoke() {
        val title = fragment.getString(R.string.your_note_label)
        val hint = fragment.getString(R.string.your_note_hint)

        // The state must be ViewState.OnSuccess; any other state makes the cast throw
        // ClassCastException. Only the bookmark's idSegnalibro reaches the dialog.
        PlayerBookmarkUpdateDialog.newInstance(
            title,
            hint,
            (state as ViewState.OnSuccess<Bookmark>).value.idSegnalibro
        ).apply {
            // Shown on the child fragment manager, so the dialog follows this fragment's
            // lifecycle.
            show(fragment.childFragmentManager, "PlayerBookmarkUpdateDialog")
        }
    }
}
