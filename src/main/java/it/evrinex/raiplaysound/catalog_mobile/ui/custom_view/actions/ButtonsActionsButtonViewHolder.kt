/*
 * RecyclerView holders for action buttons, with one subclass per ButtonActions kind, each inflated
 * by the adapter with its own binding type. bind receives an action and checks that both the
 * action and the stored binding are the expected subtypes. It then fills the view and attaches a
 * click handler that calls the shared listener. A mismatched pair leaves the view untouched. The
 * follow button also switches its icon and accessibility text on the followed flag.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionGotoButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionPlayButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.ActionRoundButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions

sealed class ButtonsActionsButtonViewHolder(
    val binding: ViewBinding,
    val listener: ButtonsActionInterface.ButtonsActionListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Does nothing in the base class, so a holder handed an action it does not handle changes
     * nothing on screen.
     */
    open fun bind(action: ButtonActions) {}

    class PlayButton(
        binding : ActionPlayButtonBinding,
        listener: ButtonsActionInterface.ButtonsActionListener?
    ) : ButtonsActionsButtonViewHolder(binding, listener) {

        override fun bind(action: ButtonActions) {
            // binding is declared as ViewBinding in the base, so the is check both filters the
            // action and smart-casts binding, which makes textview reachable.
            if (action is ButtonActions.ButtonActionPlay && binding is ActionPlayButtonBinding) {

                binding.textview.text = action.label
                // Only an active play action gets a click listener; an inactive one shows its
                // label without a new handler.
                if (action.active) {
                    binding.root.setOnClickListener { listener?.onClick(action) }
                }

            }
        }


    }


    class GoToButton(
        binding : ActionGotoButtonBinding,
        listener: ButtonsActionInterface.ButtonsActionListener?
    ) : ButtonsActionsButtonViewHolder(binding, listener) {

        override fun bind(action: ButtonActions) {
            if (action is ButtonActions.ButtonActionGoto && binding is ActionGotoButtonBinding) {

                binding.textview.text = action.label
                binding.root.setOnClickListener { listener?.onClick(action) }

            }
        }


    }

    class AddPlaylistButton(
        val context: Context,
        binding : ActionRoundButtonBinding,
        listener: ButtonsActionInterface.ButtonsActionListener?
    ) : ButtonsActionsButtonViewHolder(binding, listener) {

        override fun bind(action: ButtonActions) {
            if (action is ButtonActions.ButtonActionAddPlaylist && binding is ActionRoundButtonBinding) {

                binding.addButtonSidekick.setImageResource(R.drawable.ic_add_playlist)
                binding.addButtonSidekick.contentDescription = action.accessibilityLabel
                // Playlist taps go to onAddPlaylistClick rather than onClick.
                binding.root.setOnClickListener { listener?.onAddPlaylistClick(action) }

            }
        }
    }

    class AddFollowedButton(
        val context: Context,
        binding : ActionRoundButtonBinding,
        listener: ButtonsActionInterface.ButtonsActionListener?
    ) : ButtonsActionsButtonViewHolder(binding, listener) {

        override fun bind(action: ButtonActions) {
            if (action is ButtonActions.ButtonActionAddFollowed && binding is ActionRoundButtonBinding) {

                binding.addButtonSidekick.apply {
                    contentDescription = action.accessibilityLabel
                    // The tap target is the whole root view, not only the icon.
                    binding.root.setOnClickListener { listener?.onAddFollowedClick(action) }

                    // Icon is resolved with the holder's context, labels with the view's own context
                    val resources = this@AddFollowedButton.context.resources
                    val theme = this@AddFollowedButton.context.theme

                    val id = when (action.followed) {
                        true -> R.drawable.ic_check
                        false -> R.drawable.ic_cross_white
                    }

                    setImageDrawable(ResourcesCompat.getDrawable(resources, id, theme))
                    // Overwrites the accessibilityLabel assigned above: a followed program reads
                    // as unfollow, an unfollowed one as follow.
                    contentDescription = when (action.followed) {
                        true -> context.getString(R.string.unfollow_podcast)
                        false -> context.getString(R.string.follow_program)
                    }

                }

            }
        }
    }

}
