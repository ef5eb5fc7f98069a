/*
 * Shows live items in a list, each row inflated from channel_item and given to a
 * CurrentStreamingViewHolder along with the click listener supplied to the adapter. Callers push a
 * whole new list through updateData, which replaces the contents and redraws every row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.CurrentStreamingViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

class CurrentStreamingAdapter(private val clickListener: ClickListener) :
    RecyclerView.Adapter<CurrentStreamingViewHolder>() {

    /**
     * Passed unchanged to every holder created in onCreateViewHolder; the adapter itself calls
     * none of these methods.
     */
    interface ClickListener {
        fun goToChannelPage(url: String)
        fun goToPlayerLive(channelName: String, title: String, image: String, contextDfp: Dfp?)
    }

    private val channelsList = mutableListOf<LiveItemUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentStreamingViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.channel_item, parent, false)
        return CurrentStreamingViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: CurrentStreamingViewHolder, position: Int) {
        // Marks each bound holder as not recyclable, so RecyclerView does not hand it back out to
        // show another row.
        holder.setIsRecyclable(false)
        holder.onBind(channelsList[position])
    }

    override fun getItemCount(): Int {
        return channelsList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: List<LiveItemUI>) {
        channelsList.clear()
        channelsList.addAll(newList)
        // Redraws every row with no item-level diffing, which is why the lint warning is
        // suppressed.
        notifyDataSetChanged()
    }

}
