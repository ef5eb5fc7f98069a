/*
 * Binds one history entry in selection mode: text fields, a thumbnail, a download indicator and a
 * play button are filled from an AudioItemUI, and a checkbox shows the selection that the adapter
 * keeps for this position. Download and playback helpers come from OnAudioItemClickListener.
 * Selection reads and writes go through selectListener, keyed by adapter position. On each toggle
 * the checkbox listener updates the tint and accessibility text, records the new state through
 * selectItem, and then calls onCheckedClick.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.LifecycleOwner
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectAudioHistoryItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

/**
 * The adapter passes itself as selectListener, so isSelected and selectItem read and write the
 * adapter's position-keyed selection array.
 */
class ItemHistorySelectViewHolder(
    view: View,
    private val listener: OnAudioItemClickListener,
    private val selectListener: AbstractItemAdapterInterface,
) : AbstractItemViewHolder(view) {
    override fun bind(item: AbstractItemUI) {
        // The adapter stores only AudioItemUI, so this cast holds for the items it binds; any
        // other subtype would throw ClassCastException.
        item as AudioItemUI
        // bind only looks up child views in itemView, which the adapter inflates from
        // select_audio_history_item for view type 1.
        with(SelectAudioHistoryItemBinding.bind(itemView)) {
            // Starts with the wording for the current selection. The checkbox listener below
            // switches it whenever the box is toggled.
            root.contentDescription = if (selectListener.isSelected(absoluteAdapterPosition))
                root.context.resources.getString(R.string.item_name_checked,item.title)
            else root.context.resources.getString(R.string.item_name_unchecked,item.title)
            podcastTitleTextview.text = item.subtitle
            dateTextview.text = item.topDescription
            titleTextview.text = item.title
            descriptionTextview.text = item.description
            // A null or blank downloadable URL hides the button, but the button is still
            // initialised in both cases.
            downloadButton.visibility =
                if (item.downloadableUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            downloadButton.init(
                item.uniqueName,
                item.downloadState,
                item.progress,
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
                    }

                    override fun restartDownload() {
                    }

                    override fun pauseDownload() {
                    }

                    override fun goToDownloadPage() {
                    }

                }
            )

            // Builds the image-resolution string by formatting the thumbnail dimension in pixels
            // into the img_resolution_horizontal template, so a 96px size gives that template
            // filled with 96.
            val formattedCustomSizeRadiobuttonIcon = itemView.resources.getString(
                R.string.img_resolution_horizontal,
                itemView.resources.getDimensionPixelSize(R.dimen.audio_thumb_size)
            )
            thumbImageview.loadImage(item.image, formattedCustomSizeRadiobuttonIcon, R.drawable.ic_placeholder)
            // clipToOutline crops the image to the view's outline, which by default comes from its
            // background shape.
            thumbImageview.clipToOutline=true
            // transform() converts the UI model for the player button, while play hands the
            // original AudioItemUI back to the listener.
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

            // A recycled holder still carries the listener from its last bind, and setting
            // isChecked below would fire it, writing a selection and calling onCheckedClick with
            // no user action.
            checkbox.setOnCheckedChangeListener(null)
            // Positions never written read as false, so unselected rows start unchecked.
            checkbox.isChecked = selectListener.isSelected(absoluteAdapterPosition)
            // The tint is the accent colour when checked and dark gray otherwise; the listener
            // below makes the same choice on each toggle.
            checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(
                if (checkbox.isChecked) R.color.colorAccent else R.color.darkGray, null))
            checkbox.contentDescription = if(item.selected)
                checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox,item.title)
            else checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox,item.title)

            // absoluteAdapterPosition is read when the box is toggled, not captured at bind time,
            // so the write lands on the row's current position even after moves.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                val color = if (isChecked) R.color.colorAccent else R.color.darkGray
                buttonView.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(color, null))
                checkbox.contentDescription = if(isChecked)
                    checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox,item.title)
                else checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox,item.title)
                root.contentDescription = if(isChecked)
                    root.context.resources.getString(R.string.item_name_checked,item.title)
                else root.context.resources.getString(R.string.item_name_unchecked,item.title)

                // The selection is stored before onCheckedClick runs, so any query it makes on the
                // adapter already sees the new state.
                selectListener.selectItem(absoluteAdapterPosition,isChecked)
                listener.onCheckedClick()
            }

        }
    }
}
