/*
 * Shows a list of schedule days and tracks which one is selected. The selection is learned while
 * binding, from the day's isSelected flag, and changed on tap. A tap clears the old day's flag,
 * sets the new one, refreshes both rows and then passes the tapped day to the click lambda. The
 * tap handler does nothing unless the row view's tag holds a DayUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.DaysViewHolder

class DaysAdapter(private val click: (item: DayUI) -> Unit) :
    RecyclerView.Adapter<DaysViewHolder>() {

    private val dayList = mutableListOf<DayUI>()
    /**
     * Null until a selected day has been bound or tapped; if several bound days carry isSelected,
     * the last one bound wins.
     */
    var daySelected: DayUI? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaysViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_day, parent, false)
        return DaysViewHolder(view)
    }

    override fun onBindViewHolder(holder: DaysViewHolder, position: Int) {
        val ui = dayList[position]
        if (ui.isSelected) daySelected = ui

        holder.onBind(ui)

        holder.itemView.setOnClickListener {
            // Deselect the previous day, select the tapped one and notify the listener
            (it.tag as? DayUI)?.let { tmp ->
                daySelected?.let { old ->
                    old.isSelected = false
                    // indexOf finds the old day by equality in the current list, and its row is
                    // redrawn so it shows as unselected.
                    notifyItemChanged(dayList.indexOf(old))
                }
                daySelected = tmp.apply { isSelected = true }
                // position is the one captured when this row was bound, not looked up at tap time.
                notifyItemChanged(position)
                // The lambda receives the list entry at that position, not the tag object itself.
                click(dayList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return dayList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: List<DayUI>) {
        dayList.clear()
        dayList.addAll(newList)
        // daySelected is not cleared here; it is picked up again when a selected day in the new
        // list is bound.
        notifyDataSetChanged()
    }

}
