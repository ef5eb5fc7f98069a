/*
 * Draws one playlist row for ProgramListAdapter: title, cover image and a tap handler that reports
 * the playlist to the shared listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramPlaylistItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener

class PlaylistItemViewHolder(view: View, private val listener: OnAudioItemClickListener) : AbstractItemViewHolder (view) {
    override fun bind(item: AbstractItemUI) {

        // ProgramListAdapter creates this holder only for PLAYLIST_ITEM, which it assigns only to
        // PlaylistItemUI, so the cast matches when used through that adapter.
        val playlistItemUI = item as PlaylistItemUI
        val binding = ProgramPlaylistItemBinding.bind(itemView)
        // setOrGone comes from a helper library and is applied to the title.
        binding.titleTextview.setOrGone(playlistItemUI.title)
        // Fills the img_resolution_horizontal format with the cover's size in whole pixels for the
        // current screen. The result goes to loadImage together with the image value and a
        // placeholder.
        val imageURL = itemView.resources.getString(
            R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(
                R.dimen.program_playlist_item_image_size
            )
        )
        binding.coverPlaylistImageview.loadImage(
            item.image,
            imageURL,
            R.drawable.ic_placeholder
        )
        // Clips the cover to the view's outline, so the image follows the shape the outline gives.
        binding.coverPlaylistImageview.clipToOutline = true

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener {
            listener.onPlaylistClick(item)
        }

    }
}
