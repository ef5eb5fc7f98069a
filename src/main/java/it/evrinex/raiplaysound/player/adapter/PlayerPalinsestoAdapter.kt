/*
 * Shows a schedule of events, choosing each row's layout from the event's UI class: future,
 * current, or anything else drawn as past. getItemViewType returns the layout resource id itself,
 * and onCreateViewHolder inflates that id and picks the matching holder, so the two branches must
 * stay in step. Events are found by their titleTime string. checkListeningLiveItem moves the
 * LISTENING state from one event to another, and updateProgressItem stores progress on an event.
 */
package it.evrinex.raiplaysound.player.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.EventPlayableState
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.dialog.R

class PlayerPalinsestoAdapter(
    private val onItemClick: (item: AbstractEventUI) -> Unit
) : RecyclerView.Adapter<AbstractPalinsestoHolder>() {

    private val eventList = ArrayList<AbstractEventUI>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractPalinsestoHolder {
        // viewType is a layout id, so it is inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.future_item_player_live_palinsesto) {
            FuturePalinsestoViewHolder(
                view,
                onItemClick
            )
        } else if (viewType == R.layout.current_item_player_live_palinsesto) {
            CurrentPalinsestoViewHolder(
                view,
                onItemClick
            )
        } else {
            // Any other id, which here is only item_player_live_palinsesto, gets the past holder.
            PastPalinsestoViewHolder(
                view,
                onItemClick
            )
        }
    }

    override fun onBindViewHolder(holder: AbstractPalinsestoHolder, position: Int) {
        holder.bind(eventList[position])
    }

    override fun getItemCount() = eventList.size

    override fun getItemViewType(position: Int): Int {
        val item = eventList[position]
        return when (item) {
            is FutureEventUI -> R.layout.future_item_player_live_palinsesto
            is CurrentEventUI -> R.layout.current_item_player_live_palinsesto
            else -> R.layout.item_player_live_palinsesto
        }
    }

    fun update(list: List<AbstractEventUI>) {
        eventList.clear()
        eventList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first event whose titleTime equals time, or 0 when none does. A
     * miss therefore looks the same as a match at the first row.
     */
    fun getPositionByTime(time: String): Int {
        eventList.find {
            it.titleTime == time
        }?.let {
            return eventList.indexOf(it)
        }
        return 0
    }

    fun checkListeningLiveItem(time: String, isPlaying: Boolean) {
        eventList.find {
            it.titleTime == time
        }?.let {
            changeListeningState(it, isPlaying)
        }
    }

    /**
     * position comes from indexOf, which uses equality and gives the first equal event.
     */
    private fun changeListeningState(item: AbstractEventUI, isListening: Boolean) {
        val position = eventList.indexOf(item)
        // Resets the first LISTENING event to DEFAULT and takes its index. When none is LISTENING,
        // run receives null and indexOf gives -1, so nothing is notified for it.
        val itemChangedPosition = eventList
            .find { event -> event.state == EventPlayableState.LISTENING }
            ?.apply { state = EventPlayableState.DEFAULT }.run {
                eventList.indexOf(this)
            }
        // For example, if row 3 is listening and row 5 is passed with true, row 3 becomes DEFAULT,
        // row 5 becomes LISTENING, and both rows are rebound. With false, every event ends up
        // DEFAULT.
        item.state = if (isListening) {
            EventPlayableState.LISTENING
        } else {
            EventPlayableState.DEFAULT
        }
        if (itemChangedPosition != -1)
            notifyItemChanged(itemChangedPosition)

        if (position != -1)
            notifyItemChanged(position)
    }

    /**
     * Only the first event with this time gets the progress, and no match does nothing.
     * notifyDataSetChanged rebinds every row, even though only one row changed.
     */
    fun updateProgressItem(time: String, progress: Int){
        eventList.find { it.titleTime == time }?.run {
            this.progress = progress
            notifyDataSetChanged()

        }
    }
}
