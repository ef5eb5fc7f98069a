/*
 * Binds one row of the download list in plain mode: title and subtitle, a size line, a
 * DownloadButton wired to pause and restart through the listener, and a PlayerButton that plays
 * the item offline. updateUI then sets the row's state, choosing the size text, the content
 * description and whether the player button is available from the download state. DownloadButton
 * calls updateDownloadInfo with fresher items, which reruns updateUI on the same binding. Progress
 * and state can therefore change without the adapter rebinding the row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.view.View

import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioDownloadItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class AudioDownloadViewHolder(view: View,
                              private val listener: AudioDownloadAdapter.OnAudioDownloadListener)
    : AbstractPodcastViewHolder<RaiDownloadItem>(view) {

    override fun bind(item: RaiDownloadItem) {
        val binding = AudioDownloadItemBinding.bind(itemView)

        binding.dateTextview.setOrGone(item.subtitle)
        binding.titleTextview.text = item.title

        // This progress text is only a default; updateUI, called at the end of bind, replaces it
        // for paused and finished states.
        binding.sizeTextview.text = itemView.resources.getString(R.string.downloaded_progress_size, item.downloadSizeMb, item.downloadProgress.toInt())

        // The state is passed as its enum name; pause and restart use the uniqueName captured here
        // at bind time.
        binding.downloadButton.init(item.uniqueName, item.state.name, item.downloadProgress.toInt(), object : DownloadButton.DownloadInterface {
            override fun getRaiDownloadTracker(): RaiDownloadTracker {
                return listener.getRaiDownloadTracker()
            }

            override fun getLifeCycleOwner(): LifecycleOwner {
                return listener.getLifeCycleOwner()
            }

            override fun startDownload() {
            }

            override fun pauseDownload() {
                listener.pauseDownload(item.uniqueName)
            }

            override fun restartDownload() {
                listener.restartDownload(item.uniqueName)
            }

            override fun goToDownloadPage() {
            }

            // The parameter shadows the bound item, so the refresh uses the newer values while
            // play and the other callbacks keep the item captured at bind.
            override fun updateDownloadInfo(item: RaiDownloadItem) =
                updateUI(binding, item)

        })

        binding.playerButton.init(item.transform() , object : PlayerButton.PlayerInterface {
            override fun getLifeCycle(): LifecycleOwner = listener.getLifeCycle()

            override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel = listener.mediaPlaybackViewModel()

            override fun play() {
                listener.playOffline(item)
            }
        } )
        // Runs last so the state-specific text and player button settings override the defaults
        // set above.
        updateUI(binding, item)
    }

    private fun updateUI(binding: AudioDownloadItemBinding, item: RaiDownloadItem) {
        when (item.state) {
            // For downloads in progress or waiting, the player is disabled, dimmed to 0.25 and
            // hidden from accessibility services; the description says checked or unchecked
            // according to item.selected.
            RaiDownloadState.DOWNLOADING, RaiDownloadState.QUEUED, RaiDownloadState.RESTARTING -> {
                binding.sizeTextview.text = itemView.resources.getString(R.string.downloaded_progress_size, item.downloadSizeMb, item.downloadProgress.toInt())
                binding.playerButton.isEnabledButton(false)
                binding.playerButton.setAlpha(0.25f)
                binding.playerButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                binding.root.contentDescription = if (item.selected) {
                    binding.root.context.resources.getString(
                            R.string.episode_started_download_name_checked,
                            item.title)
                } else {
                    binding.root.context.resources.getString(
                            R.string.episode_started_download_name_unchecked,
                            item.title)
                }
            }
            // Paused or failed rows change only their text and description; the player button
            // keeps whatever enabled state, alpha and accessibility setting it already had.
            RaiDownloadState.STOPPED, RaiDownloadState.FAILED -> {
                binding.sizeTextview.text = itemView.resources.getString(R.string.downloaded_paused_size, item.downloadSizeMb)

                binding.root.contentDescription = if (item.selected) {
                    binding.root.context.resources.getString(
                            R.string.episode_paused_download_name_checked,
                            item.title)
                } else {
                    binding.root.context.resources.getString(
                            R.string.episode_paused_download_name_unchecked,
                            item.title)
                }
            }
            // Only re-exposes the player button to accessibility; text, description, enabled state
            // and alpha stay as they were. A row coming from DOWNLOADING stays disabled and dimmed
            // until a later state re-enables it.
            RaiDownloadState.JUST_COMPLETED -> {
                binding.playerButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            // Removing and removed rows are shown like completed ones: completed-size text and an
            // enabled player at full opacity.
            RaiDownloadState.COMPLETED, RaiDownloadState.REMOVING, RaiDownloadState.REMOVED -> {
                binding.sizeTextview.text = itemView.resources.getString(R.string.downloaded_completed_size, item.downloadSizeMb)

                binding.root.contentDescription = if (item.selected) {
                    binding.root.context.resources.getString(
                            R.string.episode_download_name_checked,
                            item.title)
                } else {
                    binding.root.context.resources.getString(
                            R.string.episode_download_name_unchecked,
                            item.title)
                }

                binding.playerButton.isEnabledButton(true)
                binding.playerButton.setAlpha(1f)
                binding.playerButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            else -> {
            }
        }
    }
}
