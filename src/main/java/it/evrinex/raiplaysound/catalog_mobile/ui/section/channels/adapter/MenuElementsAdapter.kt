/*
 * Shows menu elements in rows inflated from all_channel_item and bound by MenuElementsViewHolder.
 * Each bind attaches a click listener that passes that row's element to the click lambda.
 * updateList replaces the whole list and redraws every row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.MenuElementsViewHolder

class MenuElementsAdapter(private val click: (item: ElementsItemUI) -> Unit) :
    RecyclerView.Adapter<MenuElementsViewHolder>() {

    private val listElements = arrayListOf<ElementsItemUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MenuElementsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.all_channel_item, parent, false))

    override fun onBindViewHolder(holder: MenuElementsViewHolder, position: Int) {
        holder.bindData(listElements[position])
        // The listener is set again on every bind and uses the position captured then, so a tap
        // sends whichever element sat at that index when the row was last bound.
        holder.itemView.setOnClickListener { click(listElements[position]) }
    }

    override fun getItemCount() = listElements.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<ElementsItemUI>) {
        listElements.clear()
        listElements.addAll(list)
        notifyDataSetChanged()
    }

}
