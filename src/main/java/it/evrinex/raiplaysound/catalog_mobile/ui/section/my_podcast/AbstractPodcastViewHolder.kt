/*
 * Base ViewHolder whose subclasses bind one item of type T to their view.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractPodcastViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
}
