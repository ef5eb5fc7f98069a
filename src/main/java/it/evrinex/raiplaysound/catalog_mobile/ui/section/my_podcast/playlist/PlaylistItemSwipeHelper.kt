/*
 * Supplies a red trash underlay button for swiped rows of the playlist item list. Tapping it opens
 * a bottom dialog with Cancel and Delete buttons. Delete reads the fragment's adapter items, its
 * uname argument and its playlist items view model, so the fragment must have its arguments set
 * and its adapter filled before a swipe is handled. The dialog is shown through the fragment's
 * child fragment manager, which ties it to that fragment's lifecycle.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper

// Swipe action on a playlist item that asks for confirmation before deleting it
class PlaylistItemSwipeHelper(
    private val fragment: PlaylistItemPageFragment,
    context: Context,
    setupView: RecyclerView,
) : SwipeHelper(context, setupView) {
    /**
     * Appends a single button with an empty label, so only the trash bitmap and the red background
     * identify it. The row's position reaches onClick as pos rather than being read from
     * viewHolder here.
     */
    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>) {
        underlayButtons.add(
            UnderlayButton(
                "",
                fragment.resources.drawableToBitmap(R.drawable.ic_trash),
                fragment.resources.getColor(R.color.red, null),
                object: UnderlayButtonClickListener{
                    override fun onClick(pos: Int) {
                        // The third argument is a content description built in two steps. The
                        // dialog title and description are first formatted into one string, and
                        // that string is then formatted together with the Delete and Cancel
                        // labels.
                        val bottomDialogFragment = SimpleBottomDialogFragment.newInstance(
                            fragment.getString(R.string.delete_playlist_item_dialog_title),
                            fragment.getString(R.string.delete_playlist_item_dialog_description),
                            fragment.getString(
                                R.string.double_buttons_dialog_error_message_content_description,
                                fragment.getString(
                                    R.string.simple_bottom_dialog_fragment_content_description,
                                    fragment.getString(R.string.delete_playlist_item_dialog_title),
                                    fragment.getString(R.string.delete_playlist_item_dialog_description),
                                ),
                                fragment.getString(R.string.delete_button_label),
                                fragment.getString(R.string.cancel_button_label),
                            )
                        )
                        // Cancel only dismisses the dialog through DismissDialogAction and leaves
                        // the item untouched.
                        bottomDialogFragment.addButtons(
                            BottomDialogCta(
                            fragment.getString(R.string.cancel_button_label),
                            DismissDialogAction(bottomDialogFragment),
                            R.color.darkGray,
                        ))
                        // Delete hands the uname argument and the adapter item at pos to the view
                        // model and then closes the dialog. The list is not edited here, so any
                        // visible removal has to come from the view model's response.
                        bottomDialogFragment.addButtons(BottomDialogCta(
                            fragment.getString(R.string.delete_button_label),
                            {
                                // The item at pos is read when Delete is tapped, not when the row
                                // is swiped.
                                fragment.playlistItemsViewModel.deleteItem(fragment.args.uname, fragment.podcastPlaylistItemsAdapter.items[pos])
                                bottomDialogFragment.dismiss()
                            },
                            R.color.red,
                        ))
                        // The tag registers the dialog in the fragment's child fragment manager,
                        // so the dialog is destroyed along with that fragment.
                        bottomDialogFragment.show(fragment.childFragmentManager, "BottomDialogFragment")
                    }
                }
            ),
        )
    }
}
