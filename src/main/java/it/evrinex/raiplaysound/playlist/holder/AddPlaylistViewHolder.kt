/*
 * Base playlist row holder with an empty bind; subclasses override it to fill the row from a
 * Playlist.
 */
package it.evrinex.raiplaysound.playlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist

open class AddPlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(item: Playlist) {

    }
}
