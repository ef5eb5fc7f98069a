/*
 * Binds one option row: it shows the label, sets the text colour and check image from the
 * selection state, and sets a spoken description built from the label. A tap on an unselected row
 * sends the option's type to onItemClick. The holder itself never changes the selection, so the
 * row only changes when the adapter rebinds it.
 */
package it.evrinex.raiplaysound.player.adapter

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.PlayerOptionItemBinding

class PlayerOptionHolder(
    view: View,
    private val onItemClick: (optionType: String) -> Unit
) :
    RecyclerView.ViewHolder(view) {

    fun bind(playerOption: PlayerOption) {
        // A binding is created from itemView on every call, and selectItem and unselectItem each
        // create their own again.
        val mBinding = PlayerOptionItemBinding.bind(itemView)

        // Set before the selection branch because both helpers read this text back to build the
        // content description.
        mBinding.labelTextview.text = playerOption.label
        if (playerOption.isSelected) {
            selectItem()
        } else {
            unselectItem()
        }
        // Each bind replaces the listener, which captures this bind's option object. The selected
        // check reads isSelected when the tap happens, so taps on the current selection are
        // ignored.
        itemView.setOnClickListener {
            if (!playerOption.isSelected) {
                onItemClick(playerOption.type)
            }
        }
    }

    private fun selectItem() {
        val mBinding = PlayerOptionItemBinding.bind(itemView)
        mBinding.labelTextview.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.black, null))
        mBinding.activeImageview.visibility = View.VISIBLE
        mBinding.labelTextview.contentDescription =
            itemView.resources.getString(R.string.option_selected_content_description, "${mBinding.labelTextview.text}")
    }

    private fun unselectItem() {
        val mBinding = PlayerOptionItemBinding.bind(itemView)
        mBinding.labelTextview.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.darkGray, null))
        // INVISIBLE, unlike GONE, keeps the image's space so the label does not shift between
        // states.
        mBinding.activeImageview.visibility = View.INVISIBLE
        mBinding.labelTextview.contentDescription =
            itemView.resources.getString(R.string.option_unselected_content_description, "${mBinding.labelTextview.text}")
    }


}
