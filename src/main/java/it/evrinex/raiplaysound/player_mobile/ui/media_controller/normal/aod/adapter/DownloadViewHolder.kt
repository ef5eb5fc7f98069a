/*
 * Fills one row of the bottom-dialog list from a downloaded item, and loads the thumbnail from a
 * locally stored image file.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter

import android.view.View
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.common_ui.ext.loadImageFromFile
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.EpisodePlaylistItemBinding

class DownloadViewHolder(view: View) : AbstractBottomDialogViewHolder<RaiDownloadItem>(view) {

    override fun bind(item: RaiDownloadItem) {
        val binding = EpisodePlaylistItemBinding.bind(itemView)

        // The subtitle goes into the date field and the program name into the subtitle field, so
        // the view labels do not match the item's field names.
        binding.dateTextview.text = item.subtitle
        binding.subtitleTextview.text = item.programName
        binding.titleTextview.text = item.title
        binding.descriptionTextview.text = item.description

        binding.thumbImageview.loadImageFromFile(item.image, R.drawable.ic_placeholder)
    }
}
