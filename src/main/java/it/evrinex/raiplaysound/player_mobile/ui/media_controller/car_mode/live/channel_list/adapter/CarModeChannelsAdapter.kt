/*
 * Keeps the channel options shown in a RecyclerView and builds an item_car_mode_channel row for
 * each one, passing every row the click callback, which receives the option's type. update
 * replaces the whole list and redraws it. updateItem moves the selection flag in place and redraws
 * only the rows it changed.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewholder.CarModeChannelsViewHolder

class CarModeChannelsAdapter(private val onItemClick: ((type:String) -> Unit)) : RecyclerView.Adapter<CarModeChannelsViewHolder>() {

    /**
     * Set on attach and cleared on detach, so the adapter holds no reference to a RecyclerView it
     * has left.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * update copies the elements in, but they are the same objects, so updateItem's isSelected
     * changes are also visible to whoever supplied them.
     */
    private val items = mutableListOf<PlayerOption>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarModeChannelsViewHolder {
        return CarModeChannelsViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_car_mode_channel, parent, false), onItemClick)
    }

    override fun onBindViewHolder(holder: CarModeChannelsViewHolder, position: Int) {
        holder.bind(playerOption = items[position])
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    fun update(list: List<PlayerOption>){

        this.items.clear()
        this.items.addAll(list)
        // A full refresh, because the new list may differ from the old one at any position.
        notifyDataSetChanged()

    }

    // Deselects the currently selected channel, then selects the one with the same type as the given item
    fun updateItem(item: PlayerOption){
        // If nothing is selected, indexOfFirst returns -1 and the deselect step is skipped.
        val selectedPos = items.indexOfFirst {
            it.isSelected
        }
        if(selectedPos>-1){
            items[selectedPos].isSelected = false
            notifyItemChanged(selectedPos)
        }
        // If no option has the given type, nothing stays selected. If several share it, only the
        // first is selected. Reselecting the current item flips it off and on, notifying the same
        // position twice.
        val pos = items.indexOfFirst {
            it.type == item.type
        }
        if(pos>-1){
            items[pos].isSelected = true
            notifyItemChanged(pos)
        }
    }

}
