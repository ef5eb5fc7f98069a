/*
 * Binds one bookmark into the row used while the list is in selection mode: a 1-based order label,
 * the elapsed time as text, an optional description, a button that opens the player at that time,
 * and a checkbox. Checked state lives in the adapter and is reached through
 * AbstractItemAdapterInterface by absoluteAdapterPosition. Each bind first pushes that state into
 * the checkbox and then installs a listener that writes changes back and notifies
 * OnBookmarksListener. Checkbox tint and the accessibility descriptions of the row and checkbox
 * follow the checked state, both on bind and on every toggle.
 */
package it.evrinex.raiplaysound.bookmarks.adapter

import android.content.res.ColorStateList
import android.view.View

import it.melnomex.common_ui_core.ext.setOrGone
import it.melnomex.common_ui_core.ext.timestampToMSS
import it.evrinex.raiplaysound.bookmarks.holder.AbstractBookmarkViewHolder
import it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.SelectBookmarkItemBinding

class SelectedBookmarkViewHolder(
    view: View,
    private val bookmarksListener: BookmarksItemsAdapter.OnBookmarksListener,
    private val selectListener: AbstractItemAdapterInterface
) : AbstractBookmarkViewHolder(view) {

    override fun bind(bookmark: Bookmark, position: Int) {
        val context = itemView.context
        // elapsedSeconds is scaled to milliseconds before formatting, so 65 seconds becomes 65000.
        val timer = bookmark.elapsedSeconds.times(1000).timestampToMSS(context)

        SelectBookmarkItemBinding.bind(itemView).apply {
            // Here position is the display number from onBindViewHolder, not the adapter index
            // used for selection below.
            countTextview.text = itemView.resources.getString(R.string.bookmarks_item_order, position)
            titleTextview.text = timer
            descriptionTextview.setOrGone(bookmark.description)
            goToBookmarkTextview.setOnClickListener {
                // The player gets the raw seconds, not the formatted timer text.
                bookmarksListener.goToPlayer(bookmark.pathId, bookmark.uname, bookmark.elapsedSeconds)
            }
            goToBookmarkTextview.contentDescription =
                itemView.resources.getString(R.string.bookmarks_go_to_bookmark_button_content_description)

            // Selection is read by adapter position, which matches the index keys in the adapter's
            // map.
            val isSelected = selectListener.isSelected(absoluteAdapterPosition)
            // The old listener is removed before isChecked is set. Otherwise a listener left from
            // an earlier bind would fire on this programmatic change and call selectItem and
            // onCheckedClick as if the user had tapped.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = isSelected
            checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(
                if (isSelected) R.color.colorAccent else R.color.darkGray, null))

            // The timer text is split on ":" to spell out its parts in the accessibility descriptions
            root.contentDescription = if(isSelected) root.context.resources.getString(
                R.string.bookmark_item_content_description_checked,
                position,
                timer.substringBefore(":"),
                timer.substringAfter(":").substringBefore(":"),
                timer.substringAfter(":").substringAfter(":")
                ) else root.context.resources.getString(
                R.string.bookmark_item_content_description_unchecked,
                position,
                timer.substringBefore(":"),
                timer.substringAfter(":").substringBefore(":"),
                timer.substringAfter(":").substringAfter(":"))

            // For a timer "1:02:03" the three parts are "1", "02" and "03". With a single colon,
            // as in "2:05", both later parts come out as "05", because substringAfter and
            // substringBefore return the whole string when the delimiter is missing.
            checkbox.contentDescription = if(isSelected) checkbox.context.resources.getString(
                R.string.bookmark_checkbox_item_content_description_checked,
                position,
                timer.substringBefore(":"),
                timer.substringAfter(":").substringBefore(":"),
                timer.substringAfter(":").substringAfter(":")
            ) else checkbox.context.resources.getString(
                R.string.bookmark_checkbox_item_content_description_unchecked,
                position,
                timer.substringBefore(":"),
                timer.substringAfter(":").substringBefore(":"),
                timer.substringAfter(":").substringAfter(":"))

            // Runs only on changes after this bind, and it captures this bind's position and timer
            // for the descriptions.
            checkbox.setOnCheckedChangeListener { button, isChecked ->
                val color = if (isChecked) R.color.colorAccent else R.color.darkGray
                // Uses the same two colours as the bind-time tint, so a toggled row looks like a
                // freshly bound one.
                button.buttonTintList = ColorStateList.valueOf(
                    itemView.resources.getColor(
                        color,
                        null
                    )
                )
                // The descriptions are rebuilt so that accessibility services announce the new
                // state right after a toggle, without waiting for a rebind.
                checkbox.contentDescription =
                    if(isChecked) checkbox.context.resources.getString(
                        R.string.bookmark_checkbox_item_content_description_checked,
                        position,
                        timer.substringBefore(":"),
                        timer.substringAfter(":").substringBefore(":"),
                    timer.substringAfter(":").substringAfter(":")
                    ) else checkbox.context.resources.getString(
                        R.string.bookmark_checkbox_item_content_description_unchecked,
                        position,
                        timer.substringBefore(":"),
                        timer.substringAfter(":").substringBefore(":"),
                        timer.substringAfter(":").substringAfter(":")
                    )
                root.contentDescription =
                    if(isChecked) root.context.resources.getString(
                        R.string.bookmark_item_content_description_checked,
                        position,
                        timer.substringBefore(":"),
                        timer.substringAfter(":").substringBefore(":"),
                        timer.substringAfter(":").substringAfter(":")
                    ) else root.context.resources.getString(
                        R.string.bookmark_item_content_description_unchecked,
                        position,
                        timer.substringBefore(":"),
                        timer.substringAfter(":").substringBefore(":"),
                        timer.substringAfter(":").substringAfter(":"))
                // absoluteAdapterPosition is read at click time, not at bind time, so the
                // selection lands on the row's current index.
                selectListener.selectItem(absoluteAdapterPosition, isChecked)
                // This is called after the adapter's map is updated, so the listener already sees
                // the new selection.
                bookmarksListener.onCheckedClick()

            }
        }
    }
}
