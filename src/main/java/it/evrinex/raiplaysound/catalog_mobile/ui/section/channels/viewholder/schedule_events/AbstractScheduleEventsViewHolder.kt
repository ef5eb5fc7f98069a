/*
 * Base holder for schedule rows; each subclass binds one event type T into itemView.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractScheduleEventsViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(dataItem: T)
}
