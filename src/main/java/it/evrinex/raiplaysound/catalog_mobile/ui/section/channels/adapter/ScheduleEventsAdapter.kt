/*
 * Shows a day's schedule as a mixed list of past, current and future events, each kind with its
 * own layout and holder. getItemViewType maps an event's class to a layout id, onCreateViewHolder
 * maps that id back to a holder class, and onBindViewHolder casts the item to the type that holder
 * expects. The listener goes into every holder and covers playback, reminders, downloads and
 * playlists, and it also supplies the playback view model, lifecycle owners and download tracker.
 * updateData replaces the whole list and redraws it.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events.AbstractScheduleEventsViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events.CurrentScheduleEventsViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events.FutureScheduleEventsViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events.PastScheduleEventsViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class ScheduleEventsAdapter(
    private val listener: ScheduleEventsListener
) : RecyclerView.Adapter<AbstractScheduleEventsViewHolder<*>>() {

    /**
     * The adapter only forwards this object to the holders it creates and never calls its methods
     * itself.
     */
    interface ScheduleEventsListener{
        fun openPLayerAOD(item: PastEventUI)
        fun openPlayerLive(
            channelName: String,
            title: String,
            image: String,
            contextDfp: Dfp?,
            timeInterval: String = ""
        )
        fun remember(item: FutureEventUI)
        fun downloadFromScheduleEvents(item: AudioItemUI)
        fun restartDownload(uniqueName: String)
        fun pauseDownload(uniqueName: String)
        fun addPlaylistFromScheduleEvents(pathId: String)
        fun onClickPalinsesto(item: AbstractEventUI)
        fun goToDownload(podcastName: String, programPatId: String)
        fun mediaPlaybackViewModel() : MediaPlaybackViewModel
        fun getLifeCycle() : LifecycleOwner
        fun getLifeCycleOwner() : LifecycleOwner
        fun getRaiDownloadTracker(): RaiDownloadTracker
    }

    /**
     * Holds past, current and future events in display order; the index in this list is the
     * adapter position.
     */
    private val listEvents = arrayListOf<AbstractEventUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractScheduleEventsViewHolder<*> {
        // Any view type other than the past and current layout ids falls through to the future
        // holder, which matches getItemViewType sending every other event kind to the future
        // layout.
        return when (viewType) {
            R.layout.past_scheduleday_item -> {
                PastScheduleEventsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.past_scheduleday_item, parent, false),
                    listener
                )
            }
            R.layout.channel_item -> {
                CurrentScheduleEventsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.channel_item, parent, false),
                    listener
                )
            }
            else -> {
                FutureScheduleEventsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.future_scheduleday_item, parent, false),
                    listener
                )
            }
        }
    }

    override fun onBindViewHolder(holder: AbstractScheduleEventsViewHolder<*>, position: Int) {
        // The casts hold because the holder was chosen from the class of the item at this same
        // position; for example, a PastEventUI yields past_scheduleday_item and so a
        // PastScheduleEventsViewHolder.
        when (holder) {
            is PastScheduleEventsViewHolder -> {
                holder.bindData(listEvents[position] as PastEventUI)
            }
            is CurrentScheduleEventsViewHolder -> {
                holder.bindData(listEvents[position] as CurrentEventUI)
            }
            is FutureScheduleEventsViewHolder -> {
                holder.bindData(listEvents[position] as FutureEventUI)
            }
        }
    }

    override fun getItemCount() = listEvents.size

    // The layout id of each event kind doubles as its view type
    override fun getItemViewType(position: Int): Int {
        val item = listEvents[position]
        // Any AbstractEventUI that is neither a PastEventUI nor a CurrentEventUI is shown as a
        // future event.
        return when (item) {
            is PastEventUI -> R.layout.past_scheduleday_item
            is CurrentEventUI -> R.layout.channel_item
            else -> R.layout.future_scheduleday_item
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<AbstractEventUI>) {
        listEvents.clear()
        listEvents.addAll(list)
        // Because every row is redrawn, each position's view type is asked for again, so holders
        // match the kinds in the new list.
        notifyDataSetChanged()
    }
}
