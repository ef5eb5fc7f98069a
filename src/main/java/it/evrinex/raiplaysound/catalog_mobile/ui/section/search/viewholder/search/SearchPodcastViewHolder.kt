/*
 * Binds the podcast block of search results: a count of podcasts and a horizontal list of the
 * podcast items. Each bind builds a new layout manager and RowAdapter, wired to the catalog click
 * listener and given a RowInfo that describes the block.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemSearchPodcastBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.PodcastSearchUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.RowAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder

class SearchPodcastViewHolder(
    itemView: View,
    private val podcastClickListener: CatalogAdapter.ClickListener
) : AbstractExploreViewHolder<PodcastSearchUI>(itemView) {

    override fun bindData(dataItem: PodcastSearchUI) {
        with(ItemSearchPodcastBinding.bind(itemView)) {
            // The total is converted to text first, so a count of 0 reaches setOrGone as the text
            // "0".
            totalElementsPodcastTextview.setOrGone(dataItem.total.toString())

            podcastRecyclerview.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // RowInfo stores absoluteAdapterPosition as it is at bind time and does not follow
            // later moves of this row.
            podcastRecyclerview.adapter = RowAdapter(
                podcastClickListener::onItemClick,
                podcastClickListener::secondaryItemClick,
                RowInfo(
                    root.context.resources.getString(R.string.podcast_label_search),
                    absoluteAdapterPosition,
                    "RaiPlaySound Slider Locandine Block"
                )
            ).apply {
                // apply runs before the adapter is assigned, so the adapter already holds the
                // podcasts when the list gets it.
                this.update(dataItem.podcastUI)
            }
        }
    }
}
