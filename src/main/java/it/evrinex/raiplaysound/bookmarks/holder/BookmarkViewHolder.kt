/*
 * Shows one bookmark row in a list. It formats the bookmark's elapsed time, builds an
 * accessibility description from that time, and wires the row's buttons to the listener passed in
 * by the adapter. Playback navigation and the options menu are left to that listener.
 */
package it.evrinex.raiplaysound.bookmarks.holder

import android.view.View
import it.melnomex.common_ui_core.ext.setOrGone
import it.melnomex.common_ui_core.ext.timestampToMSS
import it.evrinex.raiplaysound.bookmarks.adapter.BookmarksItemsAdapter
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.BookmarkItemBinding

class BookmarkViewHolder(view: View, private val bookmarksListener: BookmarksItemsAdapter.OnBookmarksListener) :
    AbstractBookmarkViewHolder(view) {

    override fun bind(bookmark: Bookmark, position: Int) {
        val bookmarkItemLayoutBinding = BookmarkItemBinding.bind(itemView)
        // The formatter takes milliseconds, so the stored seconds are scaled first: for example,
        // 125 seconds becomes 125000.
        val milliseconds = bookmark.elapsedSeconds * 1000
        val timestamp = milliseconds.timestampToMSS(itemView.context)
        // The formatted timestamp is split at its colons into three pieces for the spoken
        // description; "1:02:05" gives "1", "02" and "05".
        bookmarkItemLayoutBinding.root.contentDescription = itemView.resources.getString(
            R.string.bookmarks_item_content_description,
            position,
            timestamp.substringBefore(":"),
            timestamp.substringAfter(":").substringBefore(":"),
            timestamp.substringAfter(":").substringAfter(":")
        )
        // The position is shown as given, so the adapter decides whether numbering starts at zero
        // or one.
        bookmarkItemLayoutBinding.countTextview.text = itemView.resources.getString(R.string.bookmarks_item_order, position)
        bookmarkItemLayoutBinding.titleTextview.text = timestamp
        bookmarkItemLayoutBinding.descriptionTextview.setOrGone(bookmark.description)
        bookmarkItemLayoutBinding.goToBookmarkTextview.contentDescription = itemView.resources.getString(R.string.bookmarks_go_to_bookmark_button_content_description)
        // The handler captures this bookmark's path, uname and seconds at bind time, so rebinding
        // a recycled view replaces it with the new row's values.
        bookmarkItemLayoutBinding.goToBookmarkTextview.setOnClickListener { bookmarksListener.goToPlayer(bookmark.pathId, bookmark.uname, bookmark.elapsedSeconds) }
        bookmarkItemLayoutBinding.menuButtonImageview.setOnClickListener { bookmarksListener.openMenu(bookmark) }
        bookmarkItemLayoutBinding.menuButtonImageview.contentDescription = itemView.resources.getString(R.string.bookmarks_option_button_content_description)
    }

}
