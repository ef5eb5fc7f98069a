/*
 * Fills one row of the shared episode layout from a content item, and loads its remote thumbnail
 * at a size taken from a dimension resource.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter

import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.EpisodePlaylistItemBinding

class EpisodeViewHolder(view: View) : AbstractBottomDialogViewHolder<ContentItem>(view) {

    override fun bind(item: ContentItem) {
        val binding = EpisodePlaylistItemBinding.bind(itemView)
        binding.dateTextview.text = item.literalPublicationDate
        // When the item has no podcast info, the text is set to null and the field shows empty.
        binding.subtitleTextview.text = item.podcastInfo?.title
        binding.titleTextview.text = item.title
        binding.descriptionTextview.text = item.description
        // The requested resolution string is built by formatting the horizontal image-resolution
        // template with the thumbnail size in pixels.
        binding.thumbImageview.loadImage(
            item.image,
            itemView.resources.getString(
                R.string.img_resolution_horizontal,
                itemView.resources.getDimensionPixelSize(R.dimen.player_audio_thumb_size)
            ),
            R.drawable.ic_placeholder
        )
    }
}
