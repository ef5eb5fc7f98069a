/*
 * Shows search results as podcast rows, audio rows and a sort row in one RecyclerView, each with
 * its own layout and holder. The item's SearchType picks the view type, onCreateViewHolder builds
 * the matching holder with the listener it needs, and onBindViewHolder casts the item to that
 * holder's model. clearAndUpdate replaces everything, while updateList appends further results.
 * The sort row's holder is given the SearchAdapterListener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AbstractSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AudioSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.PodcastSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SearchType
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search.SearchAudioViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search.SearchPodcastViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search.SortViewHolder

private const val PODCAST = 0
private const val SORT = 1
private const val AUDIO = 2

class SearchAdapter(

    private val podcastClickListener: CatalogAdapter.ClickListener,
    private val listener: SearchAdapterListener,
    private val audioClickListener: OnAudioItemClickListener
) : RecyclerView.Adapter<AbstractExploreViewHolder<*>>() {

    /**
     * Backing list for all rows, in display order. Only updateList and clearAndUpdate change it.
     */
    private val listSearch = arrayListOf<AbstractSearchUI>()

    interface SearchAdapterListener{
        // Handed to the sort row's holder; it takes the updated sort options and a TextView.
        fun onSortSelected(listSortUpdated: List<SortUI>, textView: TextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractExploreViewHolder<*> {
        return when(viewType){
            PODCAST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_podcast,parent, false)
                SearchPodcastViewHolder(view, podcastClickListener)
            }
            AUDIO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.audio_search_item,parent, false)
                SearchAudioViewHolder(view, audioClickListener)
            }
            else -> {
                // Every code other than PODCAST and AUDIO, SORT included, gets the sort layout and
                // SortViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_sort,parent, false)
                SortViewHolder(view, listener)
            }
        }

    }

    override fun onBindViewHolder(holder: AbstractExploreViewHolder<*>, position: Int) {

        // Each cast assumes an item's SearchType matches its class, and a mismatch throws
        // ClassCastException.
        when (holder) {
            is SearchPodcastViewHolder -> holder.bindData(listSearch[position] as PodcastSearchUI)
            is SortViewHolder -> holder.bindData(listSearch[position] as SortSearchUI)
            is SearchAudioViewHolder -> holder.bindData(listSearch[position] as AudioSearchUI)
        }

    }

    override fun getItemCount(): Int {
        return listSearch.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over SearchType, so a new value must be given a code here before
        // this compiles.
        return when(listSearch[position].type){
            SearchType.PODCAST -> PODCAST
            SearchType.SORT -> SORT
            SearchType.AUDIO -> AUDIO
        }
    }

    // Appends only the audio items of the given list
    fun updateList(list: List<AbstractSearchUI>){
        // Podcast and sort items are dropped here, so they appear only through clearAndUpdate.
        // Nothing removes duplicates, so passing the same results twice shows their audio twice.
        val listAudio = list.filterIsInstance<AudioSearchUI>()

        listSearch.addAll(listAudio)
        // Redraws every row, including the ones already shown before the append.
        notifyDataSetChanged()
    }

    fun clearAndUpdate(list: List<AbstractSearchUI>){
            // Clearing first drops all current rows, so an empty list leaves the view empty.
            listSearch.clear()
            listSearch.addAll(list)
            notifyDataSetChanged()
        }
}
