/*
 * Fills a normal-mode row for one downloaded program: its image is loaded from a file with a
 * placeholder, and the row shows the title, a downloaded-episode count and a spoken description
 * built from title and count. A tap on the row hands the bound program to the listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastDownloadedProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.common_ui.ext.loadImageFromFile
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram

class PodcastDownloadViewHolder(
    view: View,
    private val listener: PodcastDownloadAdapter.OnDownloadListener
) :
    AbstractPodcastViewHolder<DownloadedProgram>(view) {

    override fun bind(item: DownloadedProgram) {

        // The binding is rebuilt from itemView on each bind rather than kept in a field.
        val binding = PodcastDownloadedProgramItemBinding.bind(itemView)

        with(binding.downloadedProgramImageview) {
            loadImageFromFile(item.image, R.drawable.ic_placeholder)
        }
        binding.titleTextview.text = item.title
        binding.countEpisodeTextview.text =
            itemView.resources.getString(R.string.downloaded_episode, item.downloadCount)

        binding.root.contentDescription =
            itemView.resources.getString(
                R.string.program_downloaded_item_content_description,
                item.title,
                item.downloadCount
            )

        // Replaced on each bind, so a recycled row reports the program it shows now.
        itemView.setOnClickListener {
            listener.onDownloadedProgramClick(item)
        }
    }
}
