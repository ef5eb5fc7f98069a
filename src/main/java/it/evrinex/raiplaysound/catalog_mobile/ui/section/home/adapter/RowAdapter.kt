/*
 * Shows the items of one catalog row, choosing each cell's kind mostly from the row's type rather
 * than from the item. update loads a full list, and onCreateViewHolder and onBindViewHolder build
 * and fill holders that get the item, RowInfo and both callbacks. For live channels,
 * updateLiveProgress and updateLiveProgram change a LiveItemUI in place. They push the change
 * straight to its visible holder through the RecyclerView kept between onAttachedToRecyclerView
 * and onDetachedFromRecyclerView, and make no notify call.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AbstractCatalogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AudioViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AudiobookHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.EmptyHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.GenreHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.LiveLandscapeViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.LiveViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.PlaylistHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.ProgramHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.Top10Holder
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.calculateCurrentProgress

/**
 * These ids are produced only by getItemViewType and read back by onCreateViewHolder; no id has
 * the value 1.
 */
private const val LIVE = 0

private const val PROGRAM = 2

private const val AUDIO = 3

private const val AUDIOBOOK = 4

private const val PLAYLIST = 5

private const val GENRE = 6

private const val EMPTY = 7

private const val CHART = 8

/**
 * rowInfo fixes the cell kind for most rows, since getItemViewType reads its type.
 * secondaryItemClick is passed to holders as their second callback.
 */
internal class RowAdapter(
    private val onItemClick: (itemUI: AbstractItemUI, rowInfo: RowInfo) -> Unit,
    private val secondaryItemClick: (itemUI: AbstractItemUI) -> Unit,
    private val rowInfo: RowInfo
) : RecyclerView.Adapter<AbstractCatalogViewHolder>() {

    private val items = mutableListOf<AbstractItemUI>()
    /**
     * Non-null only while attached. The live update methods use it to reach the on-screen holder
     * and leave views untouched when it is null.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractCatalogViewHolder =
        when (viewType) {
            LIVE -> {
                // A live cell uses the landscape layout and holder when the row type is this
                // string, and the standard live layout otherwise.
                if (rowInfo.type == "RaiPlaySound Diretta Block") {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.live_item_landscape, parent, false)
                    LiveLandscapeViewHolder(view)
                } else {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.live_item, parent, false)
                    LiveViewHolder(view)
                }
            }
            PROGRAM -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.program_item, parent, false)
                ProgramHolder(view)
            }
            AUDIO -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.audio_item, parent, false)
                AudioViewHolder(view)
            }
            // Audiobooks and playlists reuse the program layout and differ from programs only in
            // holder class.
            AUDIOBOOK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.program_item, parent, false)
                AudiobookHolder(view)
            }
            PLAYLIST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.program_item, parent, false)
                PlaylistHolder(view)
            }
            GENRE ->  {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.genre_item, parent, false)
                GenreHolder(view)
            }
            CHART -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.top10_item, parent, false)
                Top10Holder(view)
            }
            else -> {
                // EMPTY and any unknown id get an empty cell, so a row of unmatched type still has
                // one cell per item.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_item, parent, false)
                EmptyHolder(view)
            }
        }

    override fun onBindViewHolder(holder: AbstractCatalogViewHolder, position: Int) {
        // A LiveViewHolder is marked not recyclable, so RecyclerView does not put it in the pool
        // for reuse with another item; it is dropped once it leaves the screen.
        if (holder is LiveViewHolder) {
            holder.setIsRecyclable(false)
        }
        holder.bindHolder(items[position], rowInfo, onItemClick, secondaryItemClick)
    }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Replaces all items and redraws the whole row; later live updates search this new list.
     */
    fun update(list: List<AbstractItemUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Finds the first live item for the channel id and stores the new progress in it. If that
     * item's holder is laid out and is a LiveViewHolder, the view is updated directly. An unknown
     * id changes nothing, and items that are off screen or unattached show the stored progress
     * when next bound.
     */
    fun updateLiveProgress(id: String, progress: Int) {
        items.firstOrNull { it is LiveItemUI && it.channelId == id }?.let { item ->
            (item as LiveItemUI).progress = progress
            // The list index serves as the adapter position used to find the holder, and the -1
            // check keeps an invalid position out of that lookup.
            val index = items.indexOf(item)
            if (index != -1) {
                (recyclerView?.findViewHolderForAdapterPosition(index) as? LiveViewHolder)
                    ?.updateProgress(progress)
            }
        }
    }

    /**
     * Uses the same lookup as updateLiveProgress, but copies the event's title, image, time
     * interval and description into the item and recomputes progress with
     * calculateCurrentProgress. It then asks a visible LiveViewHolder to redraw the whole item
     * through updateUI.
     */
    fun updateLiveProgram(id: String, event: Event) {
        items.firstOrNull { it is LiveItemUI && it.channelId == id }?.let { item ->
            (item as LiveItemUI).apply {
                progress = event.calculateCurrentProgress()
                title = event.title
                image = event.image
                time = event.timeInterval
                description = event.description
            }
            val index = items.indexOf(item)
            if (index != -1) {
                (recyclerView?.findViewHolderForAdapterPosition(index) as? LiveViewHolder)
                    ?.updateUI(item)
            }
        }
    }

    /**
     * Most row types give every item the same view type: a 'RaiPlaySound Slider Audio Block' row
     * shows only AudioViewHolder cells. Only the poster block looks at each item, two row types
     * map to GENRE, and an unmatched row type gives EMPTY for every item.
     */
    override fun getItemViewType(position: Int): Int =
        when (rowInfo.type) {
            "RaiPlaySound Dirette Canale Block" -> LIVE
            "RaiPlaySound Slider Audio Block" -> AUDIO
            "RaiPlaySound Grid Generi Block" -> GENRE
            "RaiPlaySound Slider Locandine Block" -> {
                resolvePosterBlock(items[position].type)
            }
            "RaiPlaySound Slider Chart Block" -> CHART
            "RaiPlaySound Slider Generi Block" -> GENRE
            else -> EMPTY
        }

    /**
     * Picks the poster cell by item type: 'RaiPlaySound Playlist Item' gives PLAYLIST, and any
     * string other than the two listed gives PROGRAM.
     */
    private fun resolvePosterBlock(type: String): Int = when (type) {
        "RaiPlaySound Audiolibro Item" -> AUDIOBOOK
        "RaiPlaySound Playlist Item" -> PLAYLIST
        else -> PROGRAM
    }
}
