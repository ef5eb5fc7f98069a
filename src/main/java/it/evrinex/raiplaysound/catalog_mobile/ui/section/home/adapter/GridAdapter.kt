/*
 * Shows a catalog row as a grid of cells sized to the screen width. update copies a list in and
 * redraws every cell, and getItemViewType maps each item's type string to a cell kind.
 * onCreateViewHolder inflates and sizes the layout for that kind, and onBindViewHolder hands the
 * item, the row's RowInfo and both click callbacks to the holder's bindHolder. The holders draw
 * the cell and call the callbacks.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AbstractCatalogViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.AudiobookHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.GenreHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.PlaylistHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder.ProgramHolder

/**
 * View type ids are private to this adapter. They differ from each other and from RowAdapter's,
 * as the grids and rows of one CatalogAdapter share its view pool.
 */
private const val GENRE = 9

private const val PROGRAM = 10

private const val AUDIOBOOK = 11

private const val PLAYLIST = 12

/**
 * spanNumber is the column count and divides the usable screen width, so it must not be zero, or
 * an ArithmeticException is thrown. rowInfo is the same for every cell and goes with each click.
 */
internal class GridAdapter(
    private val onItemClick: (itemUI: AbstractItemUI, rowInfo: RowInfo) -> Unit,
    private val onLabelItemClick: (itemUI: AbstractItemUI) -> Unit,
    private val spanNumber: Int,
    private val rowInfo: RowInfo
) : RecyclerView.Adapter<AbstractCatalogViewHolder>() {

    /**
     * Owned copy of the last list given to update; adapter positions index it directly.
     */
    private val items = mutableListOf<AbstractItemUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractCatalogViewHolder =
        when (viewType) {
            GENRE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.genre_grid_item, parent, false)
                // Genre cells also take their height from the computed width. Because width / 16
                // is truncated first, a 338 px width gives 21 * 9 = 189 px, a little under an
                // exact 16:9.
                view.updateLayoutParams {
                    val margin = parent.resources.getDimensionPixelSize(R.dimen.small_margin)
                    // Width is the screen width minus four small margins, split into spanNumber
                    // columns with integer division: 1080 px, a 16 px margin and 3 columns give
                    // (1080 - 64) / 3 = 338 px.
                    width = (parent.resources.displayMetrics.widthPixels - margin * 4) / spanNumber
                    // 16:9 aspect ratio
                    height = (width / 16) * 9
                }
                GenreHolder(view)
            }
            // These three kinds share one layout and one width rule and differ only in holder
            // class; their height stays as the layout sets it.
            PROGRAM, AUDIOBOOK, PLAYLIST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.program_item_grid, parent, false)
                view.updateLayoutParams {
                    val margin = parent.resources.getDimensionPixelSize(R.dimen.small_margin)
                    width = (parent.resources.displayMetrics.widthPixels - margin * 4) / spanNumber
                }
                if (viewType == AUDIOBOOK) {
                    AudiobookHolder(view)
                } else if (viewType == PLAYLIST) {
                    PlaylistHolder(view)
                } else {
                    ProgramHolder(view)
                }
            }
            else -> {
                // Any other view type falls back to a program cell; getItemViewType itself only
                // returns the four ids above.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.program_item_grid, parent, false)
                view.updateLayoutParams {
                    val margin = parent.resources.getDimensionPixelSize(R.dimen.small_margin)
                    width = (parent.resources.displayMetrics.widthPixels - margin * 4) / spanNumber
                }
                ProgramHolder(view)
            }
        }

    /**
     * Binding is left to the holder, which gets the item, this grid's RowInfo and both callbacks.
     */
    override fun onBindViewHolder(holder: AbstractCatalogViewHolder, position: Int) =
        holder.bindHolder(items[position], rowInfo, onItemClick, onLabelItemClick)

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible cell is rebound
     * with no per-item animations; an empty list clears the grid.
     */
    fun update(list: List<AbstractItemUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Maps the item's type string to a view type, so an audiobook item gives AUDIOBOOK and an
     * AudiobookHolder. Any unmatched string becomes PROGRAM.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].run {
            when(type) {
                "RaiPlaySound Genere Item" -> GENRE
                "RaiPlaySound Audiolibro Item" -> AUDIOBOOK
                "RaiPlaySound Playlist Item" -> PLAYLIST
                else -> PROGRAM
            }
        }
}
