/*
 * Shows one FollowedOption in a bottom dialog as a label next to a switch that is set from the
 * option's checked flag.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.View

import it.evrinex.raiplaysound.catalog_mobile.databinding.DialogSwitchItemBinding
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class SwitchHolder(view: View) : AbstractBottomDialogViewHolder<FollowedOption>(view) {
    override fun bind(item: FollowedOption) {

        val binding = DialogSwitchItemBinding.bind(itemView)
        binding.labelTextview.text = item.label
        binding.switcher.isChecked = item.checked
        // The switch only displays the state and takes no taps itself. It changes only when bind
        // runs again with a new item.
        binding.switcher.isClickable = false
    }
}
