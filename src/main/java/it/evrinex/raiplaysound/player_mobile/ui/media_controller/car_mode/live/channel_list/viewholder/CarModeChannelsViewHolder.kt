/*
 * Binds one channel option to a row. The label is shown white with the marker visible when the
 * option is selected, and dark gray with the marker hidden otherwise. A click on an unselected row
 * is passed on as the option's type.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player_mobile.databinding.ItemCarModeChannelBinding

class CarModeChannelsViewHolder(itemView: View, private val onItemClick: ((type:String) -> Unit)) : RecyclerView.ViewHolder(itemView) {

    fun bind(playerOption: PlayerOption) {
        // The binding is rebuilt from itemView on each call instead of being stored.
        val binding = ItemCarModeChannelBinding.bind(itemView)
        binding.labelTextview.text = playerOption.label
        when (playerOption.isSelected) {
            true -> {
                selectItem()
            }
            else -> {
                unselectItem()
            }
        }
        // The listener is replaced on every bind, so a recycled row reports the option it now
        // shows. Clicks on the already selected row are ignored.
        itemView.setOnClickListener {
            if(!playerOption.isSelected)
                onItemClick.invoke(playerOption.type)
        }

    }

    private fun selectItem(){
        val binding = ItemCarModeChannelBinding.bind(itemView)
        binding.labelTextview.setTextColor(itemView.resources.getColor(R.color.white, null))
        binding.activeImageview.visibility = View.VISIBLE
    }
    private fun unselectItem(){
        val binding = ItemCarModeChannelBinding.bind(itemView)
        binding.labelTextview.setTextColor(itemView.resources.getColor(R.color.darkGray, null))
        // INVISIBLE rather than GONE keeps the marker's space, so the label does not shift between
        // states.
        binding.activeImageview.visibility = View.INVISIBLE
    }
}
