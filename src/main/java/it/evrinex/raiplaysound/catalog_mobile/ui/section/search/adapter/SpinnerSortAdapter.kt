/*
 * Adapts a list of SortUI options to a spinner, keeping the chosen option only in each item's
 * isSelected flag. The collapsed view ignores its position and shows the first selected label.
 * Each dropdown row shows its own label, plus a marker image when it is selected. Tapping a row
 * rewrites the flags across the whole list and passes that same list to the listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemSortSpinnerSearchBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemSortSpinnerSearchHeaderBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI

public class SpinnerSortAdapter(
    val context: Context,
    var listItems: List<SortUI>,
    var listener: SpinnerListener?,
    ) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemRowHolder
        // Rows are recycled: the holder is stored in the view tag on first inflation, so later
        // calls reuse its bindings instead of inflating again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_spinner_search_header, parent, false)
            holder = ItemRowHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemRowHolder
        }

        // The header always shows the currently selected sort option
        holder.label.setText(listItems.find {
            // If no option is selected the label gets null; if several are, find picks the first
            // in list order.
            it.isSelected == true
        }?.label)
        holder.image.visibility = View.VISIBLE
        return view
    }

    private class ItemRowHolder(row: View) {
        val binding = ItemSortSpinnerSearchHeaderBinding.bind(row)
        val label: AppCompatTextView = binding.queryHeaderTextview
        val image: AppCompatImageView = binding.appCompatImageView

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemRowHolderDropdown
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_spinner_search, parent, false)
            holder = ItemRowHolderDropdown(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemRowHolderDropdown
        }

        holder.label.text = listItems[position].label
        // The click listener is reassigned on every bind, so a recycled row always acts on the
        // position it currently shows.
        holder.itemView.setOnClickListener {
            // For example, tapping position 2 of four options leaves the flags false, false, true,
            // false.
            listItems.forEachIndexed { idx, obj ->
                obj.isSelected = idx == position
            }
            listener?.onClick(listItems)
        }
        // INVISIBLE rather than GONE keeps the image's space in unselected rows.
        holder.image.visibility =
            if (listItems[position].isSelected == true) View.VISIBLE else View.INVISIBLE
        return view
    }

    private class ItemRowHolderDropdown(row: View) {
        val binding = ItemSortSpinnerSearchBinding.bind(row)
        val itemView: View = binding.root
        val label: AppCompatTextView = binding.queryHeaderTextview
        val image: AppCompatImageView = binding.appCompatImageView

    }

    override fun getItem(position: Int): Any {
        return listItems[position]
    }

    override fun getCount(): Int {
        return listItems.size
    }

    /**
     * The id is just the position, so it changes whenever listItems is reordered or replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
