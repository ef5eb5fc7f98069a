/*
 * Binds one horizontal row of the home catalog, or hides the whole item when the row has no cards.
 * A bind sets the title, the show-more link and the filter label. It then builds a new RowAdapter
 * for the cards and attaches it to a horizontal list that uses the shared view pool. For live
 * channel rows it also collects polling events and forwards program and progress changes into the
 * rowAdapter field. That field is assigned before the listener starts, so events reach the adapter
 * of the latest bind.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.RowItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.EmptyRow
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.RowAdapter
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.polling.PollingEvent
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent

class RowViewHolder(
    view: View,
    private val clickListener: CatalogAdapter.ClickListener,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val onFilterClick: (Int, List<Filter>) -> Unit,
) : AbstractBlockHolder(view) {

    /**
     * Replaced on every bind. The polling collector reads it when each event arrives, not when the
     * collector is launched.
     */
    private var rowAdapter: RowAdapter? = null
    /**
     * Holds the running event collection, so a rebind can cancel it before starting another.
     */
    private var pollingJob: Job? = null
    /**
     * Resolved from Koin once per holder, at construction.
     */
    private val eventBus: PollingEventBus = KoinJavaComponent.get(PollingEventBus::class.java)

    override fun bind(row: AbstractRowUI) {

        val binding = RowItemBinding.bind(itemView)

        // Evitato il BINDING ITEM per rimuovere la riga quando si tratta di un EmptyRowUI
        if (row is EmptyRow || row.cards.isEmpty()) {
            itemView.visibility = View.GONE
            itemView.requestLayout()
            return
        }

        //Serve per assegnare un titolo generico alle card di tipo live.
        val title = if (row.type == "RaiPlaySound Diretta Block") {
            binding.titleTextview.context.resources.getString(R.string.live_row_label)
        } else {
            row.title
        }
        binding.titleTextview.setOrGone(title)
        // The link shows only when pathId is non-empty. The click listener and content description
        // below are set whenever a label exists, even with an empty pathId.
        binding.showMoreTextview.setOrGone(!row.showMoreLabel?.pathId.isNullOrEmpty())
        row.showMoreLabel?.let { label ->
            binding.showMoreTextview.setOnClickListener {
                clickListener.onShowMoreClick(label)
            }
            binding.showMoreTextview.contentDescription =
                binding.showMoreTextview.context.getString(
                    R.string.show_more_home_page_content_description,
                    row.title
                )
        }
        if (row.filter.isNotEmpty()) {
            binding.filterTextview.isVisible = true
            // Uses the first active filter, or "" when none is active.
            val filter = row.filter.find { it.active }?.label ?: ""
            binding.filterTextview.setOrGone(filter)
            binding.filterTextview.setOnClickListener {
                // The position is read at click time. The full filter list is passed, not only the
                // active one.
                onFilterClick.invoke(absoluteAdapterPosition, row.filter)
            }
        } else {
            // Clears text, visibility and listener, so a reused holder keeps nothing from the row
            // it showed before.
            binding.filterTextview.text = ""
            binding.filterTextview.isVisible = false
            binding.filterTextview.setOnClickListener(null)
        }
        binding.itemsRecyclerview.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemsRecyclerview.setRecycledViewPool(viewPool)

        // Falls back to the filter text just set. An untitled row whose active filter is "Podcast"
        // gets "Podcast"; with no filters it gets "".
        val rowTitle = row.title.ifEmpty { binding.filterTextview.text.toString() }

        rowAdapter = RowAdapter(
            clickListener::onItemClick,
            clickListener::secondaryItemClick,
            RowInfo(
                rowTitle,
                absoluteAdapterPosition,
                if (row.type == "RaiPlaySound Diretta Block") "RaiPlaySound Dirette Canale Block" else row.type
            )
        ).apply { update(row.cards) }
        binding.itemsRecyclerview.adapter = rowAdapter
        // Restores visibility, because this holder may last have shown an empty row set to GONE.
        itemView.visibility = View.VISIBLE
        if (row.type == "RaiPlaySound Dirette Canale Block") {
            initPollingListener()
        }
    }

    /**
     * Cancels any earlier job first, then collects on the main dispatcher. ScheduleChangeProgram
     * events go to updateLiveProgram and ScheduleChangeProgress events to updateLiveProgress, both
     * keyed by channelId. All other events are ignored.
     */
    private fun initPollingListener() {
        pollingJob?.cancel()
        pollingJob = eventBus.pollingEvent.onEach {
            when (it) {
                is PollingEvent.ScheduleChangeProgram -> rowAdapter?.updateLiveProgram(
                    it.channelId,
                    it.newEvent
                )

                is PollingEvent.ScheduleChangeProgress -> rowAdapter?.updateLiveProgress(
                    it.channelId,
                    it.newProgressPerc
                )

                else -> {}
            }
        }.launchIn(CoroutineScope(Dispatchers.Main))
    }
}
