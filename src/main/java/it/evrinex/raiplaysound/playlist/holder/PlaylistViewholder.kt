/*
 * Fills a playlist row from a Playlist and toggles its selection mark. Each call binds the
 * generated view binding to itemView again instead of keeping it in a field.
 */
package it.evrinex.raiplaysound.playlist.holder

import android.view.View
import androidx.core.view.isVisible
import it.melnomex.common_ui_core.ext.loadBase64
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.PlaylistItemBinding

class PlaylistViewholder(view: View) : AddPlaylistViewHolder(view) {
    override fun bind(item: Playlist) {
        PlaylistItemBinding.bind(itemView).run {
            titleTextview.setOrGone(item.name)
            // The string resource is formatted with itemsCount, so a playlist with 3 items puts 3
            // into the resource's placeholder.
            countEpisodeTextview.text =  itemView.resources.getString(R.string.playlist_episode, item.itemsCount)
            playlistImageview.loadBase64(item.image, R.drawable.ic_placeholder)
        }
    }

    /**
     * bind never touches selectedImageview, so a recycled holder keeps showing the previous
     * selection until this is called.
     */
    fun select(selected: Boolean) {
        PlaylistItemBinding.bind(itemView).run {
            selectedImageview.isVisible = selected
        }
    }
}
