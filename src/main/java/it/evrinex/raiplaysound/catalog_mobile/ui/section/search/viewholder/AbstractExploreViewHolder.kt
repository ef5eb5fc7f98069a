package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder generico per le liste della ricerca
 */
public abstract class AbstractExploreViewHolder<T>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Called on every bind, so implementations must set each view they touch.
     */
    abstract fun bindData(dataItem: T)
}
