/*
 * Binds an audio row without a thumbnail: text fields, a download button, a play button, an
 * add-to-playlist icon and a whole-row click. Each control gets an anonymous object that forwards
 * its calls to the shared OnAudioItemClickListener, passing either the item or its uniqueName. All
 * listeners are replaced on every bind, so each one refers to the item currently shown.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.common

import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioNothumbItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.common_ui.ext.setTitleForAudioItem
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class ItemNoThumbViewHolder(
        view: View,
        private val listener: OnAudioItemClickListener
) : AbstractItemViewHolder(view) {

    /**
     * Throws ClassCastException for any item that is not an AudioItemUI.
     */
    override fun bind(item: AbstractItemUI) {
        val audioItemUI = item as AudioItemUI
        val binding = AudioNothumbItemBinding.bind(itemView)
        binding.dateTextview.setOrGone(audioItemUI.subtitle)
        // The title text is derived from both episodeTitle and title by setTitleForAudioItem.
        binding.titleTextview.setTitleForAudioItem(audioItemUI.episodeTitle, audioItemUI.title)
        binding.descriptionTextview.setOrGone(audioItemUI.description)

        // download
        binding.downloadButton.isVisible = !audioItemUI.downloadableUrl.isNullOrBlank()
        // The button is visible only when downloadableUrl is non-null and not blank. init runs
        // either way, with the stored download state and the progress converted to Int.
        binding.downloadButton.init(
                item.uniqueName,
                audioItemUI.downloadState,
                audioItemUI.downloadProgress.toInt(),
                object : DownloadButton.DownloadInterface {
                    override fun getRaiDownloadTracker(): RaiDownloadTracker = listener.getRaiDownloadTracker()
                    override fun getLifeCycleOwner(): LifecycleOwner = listener.getLifeCycleOwner()
                    // Starting a download passes the whole item, while pause and restart only need
                    // its uniqueName.
                    override fun startDownload() = listener.startDownload(item)
                    override fun pauseDownload() = listener.pauseDownload(item.uniqueName)
                    override fun restartDownload() = listener.restartDownload(item.uniqueName)
                    // The download page is opened for the item's program, identified by
                    // programName and programPathId.
                    override fun goToDownloadPage() = listener.goToDownload(audioItemUI.programName, audioItemUI.programPathId)
                    override fun updateDownloadInfo(item: RaiDownloadItem) {}
                })

        // play button
        binding.playerButton.init(audioItemUI.transform(), object : PlayerButton.PlayerInterface {
            override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel =
                    listener.mediaPlaybackViewModel()

            override fun getLifeCycle(): LifecycleOwner = listener.getLifeCycle()
            override fun play() = listener.play(item)
        })

        // Listeners
        binding.addPlaylistImageview.contentDescription = binding.addPlaylistImageview.context.resources.getString(R.string.favorite_button_content_description)
        binding.addPlaylistImageview.setOnClickListener {
            // Adding to a playlist needs both the uniqueName and the pathId of the item.
            listener.addPlaylist(item.uniqueName, item.pathId)
        }
        // Tapping anywhere else on the row hands the item to onAudioItemClick.
        itemView.setOnClickListener{
            listener.onAudioItemClick(item)
        }
    }
}
