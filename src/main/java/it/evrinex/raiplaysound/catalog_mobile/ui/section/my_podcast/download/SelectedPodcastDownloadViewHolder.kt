/*
 * Binds one downloaded program as a select-mode row showing image, title, episode count and a
 * checkbox whose state comes from the adapter's selection flags through selectListener. The
 * checkbox tint and the spoken descriptions of the row and the checkbox follow the selection, both
 * at bind time and on every later change. Each change is written back by position and reported to
 * the listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.content.res.ColorStateList
import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectedPodcastDownloadedProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.common_ui.ext.loadImageFromFile
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram

class SelectedPodcastDownloadViewHolder(
    view: View,
    private val listener: PodcastDownloadAdapter.OnDownloadListener,
    private val selectListener: AbstractItemAdapterInterface
) :
    AbstractPodcastViewHolder<DownloadedProgram>(view) {

    override fun bind(item: DownloadedProgram) {

        // Bound to the selected-row layout, which PodcastDownloadAdapter inflates for view type 1.
        val binding = SelectedPodcastDownloadedProgramItemBinding.bind(itemView)
        with(binding.downloadedProgramImageview) {
            loadImageFromFile(item.image, R.drawable.ic_placeholder)
        }
        binding.titleTextview.text = item.title
        binding.countEpisodeTextview.text =
            itemView.resources.getString(R.string.downloaded_episode, item.downloadCount)

        // A row tap only ever checks the box. The change is handled by the checkbox listener
        // below.
        itemView.setOnClickListener {
            binding.checkbox.isChecked = true
        }

        // Read once for the bind-time tint and descriptions. The listener later uses isChecked
        // instead.
        val selected = selectListener.isSelected(absoluteAdapterPosition)
        // Detached before setting isChecked so the listener from a previous bind does not fire and
        // record a selection or call onCheckedClick.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = selected
        binding.checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(
            if (selected) R.color.colorAccent else R.color.darkGray, null))

        // Both descriptions take the title and the downloaded count, choosing the checked or
        // unchecked wording.
        binding.root.contentDescription =
            if (selected)
                binding.root.context.resources.getString(
                    R.string.download_name_checked,
                    item.title,
                    item.downloadCount
                )
            else
                binding.root.context.resources.getString(
                    R.string.download_name_unchecked,
                    item.title,
                    item.downloadCount
                )

        binding.checkbox.contentDescription =
            if (selected)
                binding.checkbox.context.resources.getString(
                    R.string.download_name_checked_checkbox,
                    item.title,
                    item.downloadCount
                )
            else
                binding.checkbox.context.resources.getString(
                    R.string.download_name_unchecked_checkbox,
                    item.title,
                    item.downloadCount
                )

        // Redoes the tint and both descriptions from isChecked, mirroring the bind-time setup,
        // because selectItem does not rebind the row.
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            val colorId = if (isChecked) R.color.colorAccent else R.color.darkGray
            buttonView.buttonTintList =
                ColorStateList.valueOf(
                    itemView.resources.getColor(
                        colorId,
                        null
                    )
                )

            binding.checkbox.contentDescription =
                if (isChecked)
                    binding.checkbox.context.resources.getString(
                        R.string.download_name_checked_checkbox,
                        item.title,
                        item.downloadCount
                    )
                else
                    binding.checkbox.context.resources.getString(
                        R.string.download_name_unchecked_checkbox,
                        item.title,
                        item.downloadCount
                    )

            binding.root.contentDescription =
                if (isChecked)
                    binding.root.context.resources.getString(
                        R.string.download_name_checked,
                        item.title,
                        item.downloadCount
                    )
                else
                    binding.root.context.resources.getString(
                        R.string.download_name_unchecked,
                        item.title,
                        item.downloadCount
                    )

            // The position is read when the change fires, so it matches the row's current place.
            // The adapter flag is written before onCheckedClick so the listener can see the new
            // selection, for example through getSelectedItems.
            selectListener.selectItem(absoluteAdapterPosition, isChecked)
            listener.onCheckedClick()
        }
    }
}
