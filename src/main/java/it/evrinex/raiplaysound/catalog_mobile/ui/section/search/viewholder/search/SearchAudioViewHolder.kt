/*
 * Binds one audio search result row. The AudioSearchUI fills the text views and the thumbnail
 * directly, and is also mapped once into an audio item that feeds the play button, the download
 * button and every click. The OnAudioItemClickListener passed in receives each playback, download,
 * playlist and row action. It also supplies the view model, lifecycle, lifecycle owner and
 * download tracker that the buttons ask for.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search

import android.view.View

import androidx.core.view.isVisible

import it.melnomex.common_ui_core.ext.setOrGone
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioSearchItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToAudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AudioSearchUI
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

import androidx.lifecycle.LifecycleOwner

class SearchAudioViewHolder(
    itemView: View,
    private val listener: OnAudioItemClickListener
) : AbstractExploreViewHolder<AudioSearchUI>(itemView) {

    override fun bindData(dataItem: AudioSearchUI) {
        with(AudioSearchItemBinding.bind(itemView)) {
            // Every callback below captures this one mapped item, so each tap reports the item
            // built at this bind. The click listeners set on the views are replaced on the next
            // bind.
            val item = dataItem.mapToAudioItemUI()
            dateTextview.setOrGone(dataItem.date)
            descriptionTextview.setOrGone(dataItem.description)
            titleTextview.setOrGone(dataItem.title)
            firstTitleTextview.setOrGone(dataItem.programName)

            // The second argument is the img_resolution_horizontal string formatted with the
            // thum_size dimension converted to pixels, so its text changes with screen density.
            // The third argument is the ic_placeholder drawable.
            thumbImageview.loadImage(
                dataItem.image,
                itemView.context.getString(
                    R.string.img_resolution_horizontal,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.thum_size)
                ), R.drawable.ic_placeholder
            )

            // The button is given the transformed item, but play hands the listener the
            // untransformed mapped item. The view model and lifecycle are fetched from the
            // listener each time the button asks.
            playerButton.init(item.transform(), object : PlayerButton.PlayerInterface {

                override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel =
                    listener.mediaPlaybackViewModel()

                override fun getLifeCycle() = listener.getLifeCycle()

                override fun play() {
                    listener.play(item)
                }
            })

            // The button is hidden when downloadableUrl is null, empty or only whitespace, yet it
            // is still initialized below either way.
            downloadButton.isVisible = !dataItem.downloadableUrl.isNullOrBlank()
            // toInt drops any fraction from a fractional progress, for example 42.9 becomes 42.
            downloadButton.init(
                item.uniqueName, item.downloadState, item.downloadProgress.toInt(),
                object : DownloadButton.DownloadInterface {
                    override fun startDownload() {
                        listener.startDownload(item)
                    }

                    // Pause and restart identify the download only by uniqueName, while start
                    // passes the whole item.
                    override fun pauseDownload() {
                        listener.pauseDownload(item.uniqueName)
                    }
                    override fun restartDownload() {
                        listener.restartDownload(item.uniqueName)
                    }

                    override fun getRaiDownloadTracker(): RaiDownloadTracker = listener.getRaiDownloadTracker()

                    override fun updateDownloadInfo(downloadItem: RaiDownloadItem) {}

                    override fun goToDownloadPage() {}

                    override fun getLifeCycleOwner(): LifecycleOwner = listener.getLifeCycleOwner()
                }
            )

            // The playlist action gets only uniqueName and pathId, not the item.
            addPlaylistImageview.setOnClickListener {
                listener.addPlaylist(item.uniqueName, item.pathId)
            }
            itemView.setOnClickListener {
                listener.onAudioItemClick(item)
            }
        }
    }
}
