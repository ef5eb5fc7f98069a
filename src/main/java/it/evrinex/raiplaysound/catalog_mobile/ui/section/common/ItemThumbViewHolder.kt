/*
 * Binds an audio row with a thumbnail: text, image, play button, add-to-playlist icon, download
 * button and a whole-row click. Like the row without a thumbnail, it wires each control to the
 * shared OnAudioItemClickListener through small forwarding objects. Unlike that row, it assigns
 * text directly instead of hiding empty fields. Every bind replaces all listeners, so each one
 * refers to the item currently bound.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.common

import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioThumbItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class ItemThumbViewHolder(
        view: View,
        private val listener: OnAudioItemClickListener
) : AbstractItemViewHolder(view) {

    /**
     * Throws ClassCastException for any item that is not an AudioItemUI.
     */
    override fun bind(item: AbstractItemUI) {
        val audioItemUI = item as AudioItemUI
        val binding = AudioThumbItemBinding.bind(itemView)

        // Text is assigned directly, so a null field leaves its view empty but still laid out.
        binding.dateTextview.text = audioItemUI.subtitle
        binding.titleTextview.text = audioItemUI.title
        binding.descriptionTextview.text = audioItemUI.description

        // The requested size comes from the audio_thumb_size dimension in pixels, formatted
        // through img_resolution_horizontal, with ic_placeholder passed as the placeholder.
        val size = itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.audio_thumb_size))
        binding.thumbImageview.loadImage(item.image, size, R.drawable.ic_placeholder)

        // Clips the image to the view's outline, so a shaped background also shapes the thumbnail.
        binding.thumbImageview.clipToOutline = true
        // The player button receives the result of transform(); its play call forwards the
        // original item to listener.
        binding.playerButton.init(audioItemUI.transform(), object : PlayerButton.PlayerInterface {
            override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel =
                    listener.mediaPlaybackViewModel()

            override fun getLifeCycle(): LifecycleOwner = listener.getLifeCycle()
            override fun play() = listener.play(item)
        })

        // Listeners
        binding.addPlaylistImageview.setOnClickListener {
            listener.addPlaylist(item.uniqueName, item.pathId)
        }
        binding.addPlaylistImageview.contentDescription = binding.addPlaylistImageview.context.resources.getString(R.string.favorite_button_content_description)

        // download
        binding.downloadButton.isVisible = !audioItemUI.downloadableUrl.isNullOrBlank()
        // The download button is shown only when downloadableUrl is non-null and not blank, yet it
        // is initialised either way with the stored state and the progress converted to Int.
        binding.downloadButton.init(
                item.uniqueName,
                audioItemUI.downloadState,
                audioItemUI.downloadProgress.toInt(),
                object : DownloadButton.DownloadInterface {
                    override fun getRaiDownloadTracker(): RaiDownloadTracker = listener.getRaiDownloadTracker()
                    override fun getLifeCycleOwner(): LifecycleOwner = listener.getLifeCycleOwner()
                    // start passes the whole item, pause and restart pass only its uniqueName, and
                    // the download page is opened by program name and path id.
                    override fun startDownload() = listener.startDownload(item)
                    override fun pauseDownload() = listener.pauseDownload(item.uniqueName)
                    override fun restartDownload() = listener.restartDownload(item.uniqueName)
                    override fun goToDownloadPage() = listener.goToDownload(audioItemUI.programName, audioItemUI.programPathId)
                    override fun updateDownloadInfo(item: RaiDownloadItem) {}
                })
        binding.addPlaylistImageview.setOnClickListener {
            listener.addPlaylist(item.uniqueName, item.pathId)
        }
        binding.addPlaylistImageview.contentDescription = binding.addPlaylistImageview.context.resources.getString(R.string.favorite_button_content_description)
        // Tapping anywhere else on the row hands the item to onAudioItemClick.
        itemView.setOnClickListener{
            listener.onAudioItemClick(item)
        }
    }
}
