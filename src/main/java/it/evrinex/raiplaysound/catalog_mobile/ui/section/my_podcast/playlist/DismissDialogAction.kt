/*
 * Wraps a bottom dialog's dismissal as a no-argument function, so it can serve as a button action.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment

class DismissDialogAction(private val dialog: SimpleBottomDialogFragment): () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
