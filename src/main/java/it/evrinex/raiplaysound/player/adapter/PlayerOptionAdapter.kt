/*
 * Feeds a RecyclerView of player options, each inflated from one row layout and bound by
 * PlayerOptionHolder, which passes a tapped option's type back through onItemClick. update
 * replaces the whole list. updateItem keeps a single selected row by clearing the current one and
 * marking the row whose type matches. removeItem drops a row by type and falls back to selecting
 * the "SLEEP_TIMER_OFF" row when nothing is left selected.
 */
package it.evrinex.raiplaysound.player.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.dialog.R

class PlayerOptionAdapter(
    private val onItemClick: (optionType: String) -> Unit
) :
    RecyclerView.Adapter<PlayerOptionHolder>() {

    private var recyclerView: RecyclerView? = null
    private val items = mutableListOf<PlayerOption>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.player_option_item,
            parent, false
        )
        return PlayerOptionHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: PlayerOptionHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach it, then rebinds every row.
     */
    fun update(list: List<PlayerOption>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matching is by type, not identity. For example, if row 0 is selected and the item's type
     * matches row 2, row 0 is cleared, row 2 is set, and both rows are rebound. If no type
     * matches, the old row is still cleared and nothing stays selected.
     */
    fun updateItem(item: PlayerOption) {
        val oldSelected = items.indexOfFirst { it.isSelected }
        if (oldSelected > -1) {
            items[oldSelected].isSelected = false
            notifyItemChanged(oldSelected)
        }
        val newOptionIndex = items.indexOfFirst { it.type == item.type }
        if (newOptionIndex > -1) {
            items[newOptionIndex].isSelected = true
            notifyItemChanged(newOptionIndex)
        }
    }

    /**
     * Only the first row with this type is removed.
     */
    fun removeItem(type: String) {
        val removeFromPositionIndex = items.indexOfFirst {it.type == type }
        if (removeFromPositionIndex >= 0){
            items.removeAt(removeFromPositionIndex)
            notifyItemRemoved(removeFromPositionIndex)
        }
        // Runs even when nothing was removed. If the removed row was the selected one, or no row
        // was selected, the "SLEEP_TIMER_OFF" row is marked selected, as long as it exists.
        val selectedOption = items.indexOfFirst { it.isSelected }
        val sleepOffIndex = items.indexOfFirst { it.type == "SLEEP_TIMER_OFF" }
        if (selectedOption == -1 && sleepOffIndex >= 0){
            items[sleepOffIndex].isSelected = true
            notifyItemChanged(sleepOffIndex)
        }
    }


}
