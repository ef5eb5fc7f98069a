/*
 * Declares the base view holder that bookmark list adapters bind, taking a bookmark and its
 * display position.
 */
package it.evrinex.raiplaysound.bookmarks.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark

abstract class AbstractBookmarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(bookmark: Bookmark, position: Int)

}
