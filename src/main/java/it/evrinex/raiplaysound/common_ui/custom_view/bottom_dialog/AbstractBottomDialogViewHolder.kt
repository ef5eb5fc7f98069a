/*
 * Base view holder that makes the whole row clickable with its item, then lets subclasses draw
 * that item.
 */
package it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractBottomDialogViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    fun bindHolder(item: T, onItemClick: (T) -> Unit) {
        itemView.setOnClickListener { onItemClick(item) }
        bind(item)
    }

    abstract fun bind(item: T)
}
