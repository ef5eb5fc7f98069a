/*
 * Feeds a RecyclerView from a mutable list of OptionItem rows. It inflates one OptionHolder per
 * row and passes each row's key to the click callback.
 */
package it.evrinex.raiplaysound.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.dialog.R

class OptionAdapter(private val onItemClick: (key: String) -> Unit) : RecyclerView.Adapter<OptionHolder>() {
    val items: MutableList<OptionItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.option_item, parent, false)
        return OptionHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun update(list: List<OptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Changes the item in place and redraws only that row; an index outside the list throws.
     */
    fun updateItem(extraInfo: String, index: Int){
        items[index].extraInfo = extraInfo
        notifyItemChanged(index)
    }

    /**
     * Returns -1 when no item has the key, so check it before passing it to updateItem.
     */
    fun getItemIndex(key: String): Int = items.indexOfFirst { it.key == key }
}
