/*
 * Shows a list of catalog rows as RecyclerView blocks, choosing a holder kind from each row's type
 * string and whether it has any cards. update replaces the whole list, while the updateSingleItem
 * overloads change or rebind one row and notify it with a Unit payload. The adapter keeps the
 * RecyclerView it is attached to, which containsLiveItem and enableHeaderButtons use to find
 * holders that are on screen. When the live channel block's holder is attached to the window, a
 * polling timer is started through the event bus, and it is stopped on detach; liveHolder is the
 * state shared between those two callbacks.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.EmptyRow
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ShowMoreItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AbstractBlockHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.EmptyRowViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.GridViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.LoginPromoHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.RowViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.SidekickViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.polling.PollingEvent
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

/**
 * clickListener is handed to every holder kind except the empty one, while onFilterClick reaches
 * only the row and grid holders.
 */
class CatalogAdapter(
        private val clickListener: ClickListener,
        private val onFilterClick: (position: Int, filter: List<Filter>) -> Unit,
) : RecyclerView.Adapter<AbstractBlockHolder>() {
    /**
     * This list is public and mutable, but the adapter sends no notify for changes made to it from
     * outside.
     */
    val items = mutableListOf<AbstractRowUI>()
    /**
     * This single pool is shared by every RowViewHolder and GridViewHolder created here, so their
     * inner lists can reuse each other's item views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while it is null,
     * the holder lookups below find nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Holder of the live channel block while it is attached to the window.
     */
    private var liveHolder: AbstractBlockHolder? = null

    /**
     * Resolved from Koin when the adapter is constructed, so a PollingEventBus must already be
     * registered at that point.
     */
    private val eventBus: PollingEventBus = KoinJavaComponent.get(PollingEventBus::class.java)

    override fun getItemViewType(position: Int): Int {
        val item: AbstractRowUI = items[position]
        // The empty check runs before the type check, so a sidekick row with zero cards still gets
        // the EMPTY view type; type strings must match exactly, and any unknown type falls back to
        // ROW.
        return if (item is EmptyRow || item.cards.isEmpty()) {
            EMPTY
        } else {
            when (item.type) {
                "RaiPlaySound Sidekick Block" -> SIDEKICK
                "RaiPlaySound Promo Login Block" -> LOGIN_PROMO
                "RaiPlaySound Grid Generi Block", "RaiPlaySound Grid Locandine Block" -> GRID
                else -> ROW
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBlockHolder {
        return when (viewType) {
            SIDEKICK -> SidekickViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.item_sidekick,
                            parent,
                            false,
                    ), clickListener)

            ROW -> RowViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.row_item,
                            parent,
                            false,
                    ), clickListener, viewPool, onFilterClick,
            )

            LOGIN_PROMO -> LoginPromoHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.login_promo_item,
                            parent,
                            false,
                    ),
                    clickListener::goToLogin,
                    clickListener::goToRegistration,
            )

            // The grid's column count is read from a resource, so it can vary with the device
            // configuration.
            GRID -> GridViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.grid_item, parent, false),
                    parent.resources.getInteger(R.integer.home_span_number),
                    clickListener,
                    viewPool,
                    onFilterClick,
            )

            EMPTY -> EmptyRowViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.empty_row_item, parent, false),
            )

            else -> RowViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_item, parent, false),
                    clickListener,
                    viewPool,
                    onFilterClick,
            )
        }
    }

    /**
     * Payload-based binding is not overridden here, so the Unit payloads sent by updateSingleItem
     * still lead to a full bind of the row.
     */
    override fun onBindViewHolder(holder: AbstractBlockHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun update(list: List<AbstractRowUI>) {
        items.clear()
        items.addAll(list)
        // Every visible holder is rebound, with no diffing or animation.
        notifyDataSetChanged()
    }

    /**
     * Updates the [AbstractItemUI] information of the item in the [AbstractRowUI]
     * specified by position
     */
    fun updateSingleItem(position: Int, list: List<AbstractItemUI>) {
        // An out-of-range position is ignored. The row object's cards are replaced in place, so
        // the row keeps its type and view type.
        items.getOrNull(position)?.apply {
            cards = list
            notifyItemChanged(position, Unit)
        }
    }


    /**
     * Updates a single item of the adapter with the data of the [AbstractRowUI] passed in.
     */
    fun updateSingleItem(position: Int, row: AbstractRowUI) {
        items.getOrNull(position)?.also {
            // A placeholder row is swapped out whole, so its view type can change: if position 3
            // holds an EmptyRow and the new row has 5 cards, getItemViewType now returns ROW, GRID
            // and so on. Otherwise only the cards are copied, and the other fields of the new row
            // are dropped.
            if (it is EmptyRow || it.cards.isEmpty()) {
                items[position] = row
                notifyItemChanged(position, Unit)
            } else {
                updateSingleItem(position, row.cards)
            }
        }
    }

    fun updateSingleItem(position: Int) {
        // Rebinds the row at position without changing any data.
        notifyItemChanged(position, Unit)
    }

    /**
     * goToLogin and goToRegistration are passed to LoginPromoHolder as function references, not as
     * the whole listener.
     */
    interface ClickListener {
        fun onItemClick(abstractItem: AbstractItemUI, rowInfo: RowInfo)
        fun onShowMoreClick(showMoreItem: ShowMoreItemUI)
        fun secondaryItemClick(abstractItem: AbstractItemUI)
        fun addFollowFromSidekick(sidekickItemUI: SidekickItemUI, position: Int)
        fun addplaylistFromSidekick(sidekickItemUI: SidekickItemUI)
        fun goToLogin()
        fun goToRegistration()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewDetachedFromWindow(holder: AbstractBlockHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            // During removal the adapter position can be NO_POSITION, making the lookup throw;
            // that case is caught and logged so detaching continues.
            // Once the live block has left the list, its holder is matched by identity, so its
            // position is not needed.
            if (holder === liveHolder && items.none { it.type == "RaiPlaySound Dirette Canale Block" } || items[holder.absoluteAdapterPosition].type == "RaiPlaySound Dirette Canale Block") {
                liveHolder = null
                stopPolling()
            }
        } catch (ex: Exception) {
            AppLogger.e("Error to stop polling: ${ex.message}")
        }
    }

    override fun onViewAttachedToWindow(holder: AbstractBlockHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            // A holder with NO_POSITION makes items[-1] throw, and that case is caught below. The
            // timer is started again on every attach of the live block, for example each time it
            // is scrolled back into view, and liveHolder then points to the latest holder.
            if (items[holder.absoluteAdapterPosition].type == "RaiPlaySound Dirette Canale Block") {
                liveHolder = holder
                startPolling()
            }
        } catch (ex: Exception) {
            AppLogger.e("Error to start polling: ${ex.message}")
        }
    }

    private fun startPolling() {
        // A new scope is created on each call and is not tied to any lifecycle, so this returns
        // before the event is sent; a start and a stop issued close together run as separate
        // coroutines that this code does not order.
        CoroutineScope(Dispatchers.Default).launch {
            // The interval comes from the CMS epg configuration and falls back to 30 seconds when
            // the config or epg section is missing.
            val epg = RaiPlaySoundConfiguration.config?.cms?.epg
            eventBus.invokeEvent(
                    PollingEvent.StartTimer(
                            epg?.updateIntervalSeconds ?: 30,
                            epg?.light ?: "",
                    ),
            )
        }
    }

    private fun stopPolling() {
        CoroutineScope(Dispatchers.Default).launch {
            eventBus.invokeEvent(
                    PollingEvent.StopTimer,
            )
        }
    }

    fun containsLiveItem(): Boolean {
        // Only the first live row is checked. The result is true only when the adapter is attached
        // and a holder exists at that row's index, and false when there is no live row, no
        // RecyclerView, or the row has no holder.
        val liveItem = items.firstOrNull { it.type == "RaiPlaySound Dirette Canale Block" }
        liveItem?.apply {
            return recyclerView?.findViewHolderForAdapterPosition(items.indexOf(this)) != null
        }
        return false
    }

    fun enableHeaderButtons() {
        val loginPromoItem = items.firstOrNull { it.type == "RaiPlaySound Promo Login Block" }
        loginPromoItem?.apply {
            // Buttons are enabled only when the first login promo row currently has a
            // LoginPromoHolder; in any other case nothing happens.
            when (val holder = recyclerView?.findViewHolderForAdapterPosition(items.indexOf(this))) {
                is LoginPromoHolder -> holder.enableButtons(true)
            }
        }
    }
}

// View types
private const val ROW = 0

private const val GRID = 1

private const val LOGIN_PROMO = 2

private const val SIDEKICK = 3

/**
 * EMPTY takes priority over the type-based kinds in getItemViewType.
 */
private const val EMPTY = 4

// Default filter click handler: only logs the click
fun emptyFun(
    position: Int,
    filter: List<Filter>,
) {
    AppLogger.d("On filter textview click, position $position, list $filter")
}
