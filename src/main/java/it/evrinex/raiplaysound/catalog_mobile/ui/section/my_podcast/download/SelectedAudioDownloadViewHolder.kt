/*
 * Binds one downloaded episode as a select-mode row with a checkbox, a download control and a play
 * control. The DownloadButton and PlayerButton callbacks forward to the OnAudioDownloadListener,
 * while selection is read and written through selectListener by the row's current adapter
 * position. updateUI turns the download state and the selection into the size text, whether the
 * play control is usable, and the spoken descriptions. It runs once at bind, again whenever the
 * download button reports fresh info, and again after each checkbox change.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.LifecycleOwner
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectedAudioDownloadItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class SelectedAudioDownloadViewHolder(
    view: View,
    private val listener: AudioDownloadAdapter.OnAudioDownloadListener,
    private val selectListener: AbstractItemAdapterInterface
) :
    AbstractPodcastViewHolder<RaiDownloadItem>(view) {

    override fun bind(item: RaiDownloadItem) {
        val binding = SelectedAudioDownloadItemBinding.bind(itemView)
        // Starts as the bound item and is replaced by updateDownloadInfo, so a later checkbox
        // change redraws with the latest download state rather than the one seen at bind.
        var currentItem = item

        binding.dateTextview.setOrGone(item.subtitle)
        binding.titleTextview.text = item.title

        with(binding.downloadButton) {
            // Receives the item's unique name, its state name and its progress as an Int. A
            // fractional progress such as 42.7 is passed as 42.
            init(
                item.uniqueName,
                item.state.name,
                item.downloadProgress.toInt(),
                object : DownloadButton.DownloadInterface {
                    override fun getRaiDownloadTracker(): RaiDownloadTracker =
                        listener.getRaiDownloadTracker()

                    override fun getLifeCycleOwner(): LifecycleOwner =
                        listener.getLifeCycleOwner()

                    override fun startDownload() {
                    }

                    override fun goToDownloadPage() {
                    }

                    // Pause and restart act on the unique name of the item bound here, not on
                    // currentItem.
                    override fun pauseDownload() {
                        listener.pauseDownload(item.uniqueName)
                    }

                    override fun restartDownload() {
                        listener.restartDownload(item.uniqueName)
                    }

                    // This parameter shadows the bound item. It updates currentItem and redraws
                    // from the fresh data.
                    override fun updateDownloadInfo(item: RaiDownloadItem) {
                        currentItem = item
                        updateUI(binding, item)
                    }
                }
            )
        }

        with(binding.playerButton) {
            // The play control receives the item converted by transform, while play passes the
            // unconverted item to playOffline.
            init(
                item.transform(),
                object : PlayerButton.PlayerInterface {
                    override fun play() {
                        listener.playOffline(item)
                    }

                    override fun getLifeCycle(): LifecycleOwner {
                        return listener.getLifeCycle()
                    }

                    override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel {
                        return listener.mediaPlaybackViewModel()
                    }

                }
            )
        }

        // Sets the size text, the play control and the descriptions before any download update
        // arrives.
        updateUI(binding, item)

        // A tap on the row only ever checks the box. The resulting change runs through the
        // checkbox listener set below.
        itemView.setOnClickListener {
            binding.checkbox.isChecked = true
        }

        // Detached first because setting isChecked would otherwise fire the listener from the
        // previous bind, calling selectItem and onCheckedClick as if the user had tapped.
        binding.checkbox.setOnCheckedChangeListener(null)
        // absoluteAdapterPosition is read here at bind time. The listener below reads it again
        // when it fires, so a moved row writes to its new position.
        binding.checkbox.isChecked = selectListener.isSelected(absoluteAdapterPosition)
        // The tint follows the restored state: accent when selected, dark gray otherwise.
        binding.checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(if (binding.checkbox.isChecked) R.color.colorAccent else R.color.darkGray, null))
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            val colorId = if (isChecked) R.color.colorAccent else R.color.darkGray
            buttonView.buttonTintList =
                ColorStateList.valueOf(
                    itemView.resources.getColor(
                        colorId,
                        null
                    )
                )

            // Stored before updateUI, which reads the flag back through isSelected, so the
            // descriptions match the new state. The listener is notified last.
            selectListener.selectItem(absoluteAdapterPosition, isChecked)
            updateUI(binding, currentItem)
            listener.onCheckedClick()
        }
    }

    private fun updateUI(
        binding: SelectedAudioDownloadItemBinding,
        item: RaiDownloadItem
    ) {
        // Read at call time from the current position, so updates arriving from the download
        // button also use the latest selection.
        val selected = selectListener.isSelected(absoluteAdapterPosition)

        when (item.state) {
            // Paused or failed downloads show their size with the paused wording. The play control
            // is not touched in this branch.
            RaiDownloadState.STOPPED, RaiDownloadState.FAILED -> {

                binding.sizeTextview.text =
                    itemView.resources.getString(
                        R.string.downloaded_paused_size,
                        item.downloadSizeMb
                    )

                binding.root.contentDescription =
                    if (selected)
                        binding.root.context.resources.getString(
                            R.string.episode_paused_download_name_checked,
                            item.title,
                        )
                    else
                        binding.root.context.resources.getString(
                            R.string.episode_paused_download_name_unchecked,
                            item.title,
                        )

                binding.checkbox.contentDescription =
                    if (selected)
                        binding.checkbox.context.resources.getString(
                            R.string.episode_paused_download_name_checked_checkbox,
                            item.title,
                        )
                    else
                        binding.checkbox.context.resources.getString(
                            R.string.episode_paused_download_name_unchecked_checkbox,
                            item.title,
                        )
            }
            // While a download is queued, running or restarting, the play control is disabled,
            // dimmed to a quarter of full opacity and hidden from accessibility services.
            RaiDownloadState.QUEUED, RaiDownloadState.DOWNLOADING, RaiDownloadState.RESTARTING -> {
                // The template takes two arguments: the size in MB first, then the progress
                // truncated to an Int.
                binding.sizeTextview.text =
                    itemView.resources.getString(
                        R.string.downloaded_progress_size,
                        item.downloadSizeMb,
                        item.downloadProgress.toInt()
                    )

                with(binding.playerButton) {
                    isEnabledButton(false)
                    alpha = 0.25f
                    importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                binding.root.contentDescription =
                    if (selected)
                        binding.root.context.resources.getString(
                            R.string.episode_started_download_name_checked,
                            item.title,
                        )
                    else
                        binding.root.context.resources.getString(
                            R.string.episode_started_download_name_unchecked,
                            item.title,
                        )

                binding.checkbox.contentDescription =
                    if (selected)
                        binding.checkbox.context.resources.getString(
                            R.string.episode_started_download_name_checked_checkbox,
                            item.title,
                        )
                    else
                        binding.checkbox.context.resources.getString(
                            R.string.episode_started_download_name_unchecked_checkbox,
                            item.title,
                        )
            }
            // Completed and removal states show the completed size and make the play control
            // usable and visible to accessibility again, undoing what the in-progress branch set.
            RaiDownloadState.COMPLETED, RaiDownloadState.REMOVING, RaiDownloadState.REMOVED -> {
                binding.sizeTextview.text =
                    itemView.resources.getString(
                        R.string.downloaded_completed_size,
                        item.downloadSizeMb
                    )

                binding.root.contentDescription =
                    if (selected)
                        binding.root.context.resources.getString(
                            R.string.episode_download_name_checked,
                            item.title,
                        )
                    else
                        binding.root.context.resources.getString(
                            R.string.episode_download_name_unchecked,
                            item.title,
                        )

                binding.checkbox.contentDescription =
                    if (selected)
                        binding.checkbox.context.resources.getString(
                            R.string.episode_download_name_checked_checkbox,
                            item.title,
                        )
                    else
                        binding.checkbox.context.resources.getString(
                            R.string.episode_download_name_unchecked_checkbox,
                            item.title,
                        )

                with(binding.playerButton) {
                    isEnabledButton(true)
                    alpha = 1f
                    importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
            // Only restores accessibility for the play control. Text, alpha and enabled state stay
            // as earlier passes set them.
            RaiDownloadState.JUST_COMPLETED -> {
                binding.playerButton.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            else -> {
            }
        }
    }
}
