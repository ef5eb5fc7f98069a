/*
 * Binds one history entry in normal mode from an AudioItemUI: text, a thumbnail, a download
 * button, a play button and an add-to-playlist action. Each user action goes to
 * OnAudioItemClickListener. Download actions are keyed by the item's uniqueName or program
 * identifiers, while playback and row clicks pass the whole item. Each bind also restarts a short
 * fade-in of the play button.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history

import android.view.View
import androidx.lifecycle.LifecycleOwner
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioHistoryItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

/**
 * The adapter uses this holder for view type 0, when selectMode is off; it takes no selection
 * interface.
 */
class ItemHistoryViewHolder(
    view: View,
    private val listener: OnAudioItemClickListener,
) : AbstractItemViewHolder(view) {

    override fun bind(item: AbstractItemUI) {
        // The adapter stores only AudioItemUI, so this cast holds for the items it binds; any
        // other subtype throws ClassCastException.
        item as AudioItemUI
        with(AudioHistoryItemBinding.bind(itemView)) {
            podcastTitleTextview.text = item.subtitle
            dateTextview.text = item.topDescription
            titleTextview.text = item.title
            descriptionTextview.text = item.description
            downloadButton.visibility =
                if (item.downloadableUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            // Start, restart, pause and go-to-download are forwarded to the listener. Start passes
            // the whole item, while restart and pause pass only its uniqueName.
            downloadButton.init(
                item.uniqueName,
                item.downloadState,
                item.downloadProgress.toInt(),
                object : DownloadButton.DownloadInterface {
                    override fun getRaiDownloadTracker(): RaiDownloadTracker {
                        return listener.getRaiDownloadTracker()
                    }

                    override fun getLifeCycleOwner(): LifecycleOwner {
                        return listener.getLifeCycleOwner()
                    }

                    override fun updateDownloadInfo(item: RaiDownloadItem) {
                    }

                    override fun startDownload() {
                        listener.startDownload(item)
                    }

                    override fun restartDownload() {
                        listener.restartDownload(item.uniqueName)
                    }

                    override fun pauseDownload() {
                        listener.pauseDownload(item.uniqueName)
                    }

                    override fun goToDownloadPage() {
                        // The download page is opened by program, not by episode, using
                        // programName and programPathId.
                        listener.goToDownload(item.programName, item.programPathId)
                    }

                }
            )


            // The thumbnail dimension in pixels is formatted into the img_resolution_horizontal
            // template, so a 96px size yields that template filled with 96.
            val formattedCustomSizeRadiobuttonIcon = itemView.resources.getString(
                R.string.img_resolution_horizontal,
                itemView.resources.getDimensionPixelSize(R.dimen.audio_thumb_size)
            )
            thumbImageview.loadImage(item.image, formattedCustomSizeRadiobuttonIcon, R.drawable.ic_placeholder)
            // clipToOutline crops the image to the view's outline, which by default comes from its
            // background shape.
            thumbImageview.clipToOutline=true
            playerButton.init(item.transform(),
                object : PlayerButton.PlayerInterface {
                    override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel {
                        return listener.mediaPlaybackViewModel()
                    }

                    override fun getLifeCycle(): LifecycleOwner {
                        return listener.getLifeCycle()
                    }

                    override fun play() {
                        listener.play(item)
                    }
                }
            )
            // Adding to a playlist is keyed by uniqueName plus pathId. Every bind replaces the
            // click listener, so a recycled row never acts on its previous item.
            addPlaylistImageview.setOnClickListener {
                listener.addPlaylist(item.uniqueName,item.pathId)
            }
            addPlaylistImageview.contentDescription = addPlaylistImageview.context.resources.getString(R.string.favorite_button_content_description)
            // A tap on the row, outside child views that consume their own clicks, opens the item
            // through onAudioItemClick.
            itemView.setOnClickListener {
                listener.onAudioItemClick(item)
            }
            // This runs on every bind, including rebinds from notifyDataSetChanged, so the play
            // button fades in again each time.
            fadeIn(playerButton)
        }
    }



    /**
     * Alpha is reset to 0 so the fade always starts from invisible. A new animate() call on the
     * same property replaces any alpha animation still running.
     */
    private fun fadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(FADE_IN_DURATION).start()
    }

    companion object{
        /**
         * Fade-in length in milliseconds, the unit setDuration takes.
         */
        const val FADE_IN_DURATION = 150L
    }
}
