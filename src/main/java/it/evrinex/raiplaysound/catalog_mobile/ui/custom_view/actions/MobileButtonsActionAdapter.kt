/*
 * Adapter that lays out a fixed list of ButtonActions as buttons. getItemViewType maps each
 * action's class to an enum ordinal, and onCreateViewHolder turns that ordinal back into the
 * matching holder and binding. onBindViewHolder then passes the item at the same position to the
 * holder's bind. Because both the view type and bind come from items[position], each holder
 * receives the action kind it was built for.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionGotoButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionPlayButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionRoundButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions

class MobileButtonsActionAdapter(
    val context: Context,
    val items: List<ButtonActions>,
    val listener: ButtonsActionInterface.ButtonsActionListener?
): RecyclerView.Adapter<ButtonsActionsButtonViewHolder>() {

    /**
     * Only the ordinals are used, as RecyclerView view-type ints; reordering the entries changes
     * them, but they stay consistent within this adapter.
     */
    enum class MobileButtonsActionViewType {
        PLAY,
        GOTO,
        ADD_FOLLOWED,
        ADD_PLAYLIST
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so a new ButtonActions subtype needs a branch here before
        // this compiles.
        return when(items[position]) {
            is ButtonActions.ButtonActionPlay -> MobileButtonsActionViewType.PLAY.ordinal
            is ButtonActions.ButtonActionGoto -> MobileButtonsActionViewType.GOTO.ordinal
            is ButtonActions.ButtonActionAddFollowed -> MobileButtonsActionViewType.ADD_FOLLOWED.ordinal
            is ButtonActions.ButtonActionAddPlaylist -> MobileButtonsActionViewType.ADD_PLAYLIST.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ButtonsActionsButtonViewHolder {

        // Tries the ordinals in order: for viewType 2, PLAY (0) and GOTO (1) fail and ADD_FOLLOWED
        // (2) matches, which gives an AddFollowedButton.
        val viewHolder = when (viewType == MobileButtonsActionViewType.PLAY.ordinal) {
            true -> ButtonsActionsButtonViewHolder.PlayButton(
                ActionPlayButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
            false -> when (viewType == MobileButtonsActionViewType.GOTO.ordinal) {
                true -> ButtonsActionsButtonViewHolder.GoToButton(
                    ActionGotoButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener
                )
                false -> when(viewType == MobileButtonsActionViewType.ADD_FOLLOWED.ordinal) {
                    // Follow and playlist holders share the round-button layout and also get the
                    // adapter's context, which AddFollowedButton uses to load its icon.
                    true -> ButtonsActionsButtonViewHolder.AddFollowedButton(
                        context,
                        ActionRoundButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        listener
                    )
                    false -> when(viewType == MobileButtonsActionViewType.ADD_PLAYLIST.ordinal) {
                        true -> ButtonsActionsButtonViewHolder.AddPlaylistButton(
                            context,
                            ActionRoundButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                            listener
                        )
                        // Any other value falls back to a play holder.
                        false -> ButtonsActionsButtonViewHolder.PlayButton(
                            ActionPlayButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                            listener
                        )
                    }
                }

            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ButtonsActionsButtonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
