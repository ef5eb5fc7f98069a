/*
 * Base RecyclerView adapter for bottom-dialog lists: it keeps the items, binds each with the
 * shared click callback, and update replaces the whole list.
 */
package it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractBottomDialogAdapter<T> : RecyclerView.Adapter<AbstractBottomDialogViewHolder<T>>() {
    protected val items = mutableListOf<T>()
    /**
     * Must be assigned before any row is bound, or binding throws.
     */
    lateinit var onItemClick: (T) -> Unit

    override fun onBindViewHolder(holder: AbstractBottomDialogViewHolder<T>, position: Int) {
        holder.bindHolder(items[position], onItemClick)
    }

    override fun getItemCount(): Int = items.size

    fun update(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
