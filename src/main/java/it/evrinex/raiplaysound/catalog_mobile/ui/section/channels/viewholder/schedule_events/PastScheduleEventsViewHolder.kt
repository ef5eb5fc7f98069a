/*
 * Binds a past event row with play, download and add-to-playlist controls. The event is mapped
 * once to an audio model that supplies the download name, state and progress and the playlist path
 * id. Playback goes on demand when the event has audio and a non-blank pathId, and otherwise goes
 * to the live player with titleTime. The download button is initialised only in that on-demand
 * case. The play button is shown when on-demand audio exists or DateTimeUtils.checkProgramInDvr
 * accepts the start time, and is made invisible otherwise.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events

import android.graphics.Color
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrInvisible
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PastScheduledayItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToAudioUI
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.ScheduleEventsAdapter
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI

class PastScheduleEventsViewHolder(
        itemView: View,
        private val listener: ScheduleEventsAdapter.ScheduleEventsListener
) : AbstractScheduleEventsViewHolder<PastEventUI>(itemView) {

    override fun bindData(dataItem: PastEventUI) {
        // Mapped once per bind. The download callbacks and the playlist click below capture this
        // instance, not the raw event.
        val audioItemUI = dataItem.mapToAudioUI()
        with(PastScheduledayItemBinding.bind(itemView)) {
            val width = itemView.resources.displayMetrics.widthPixels / 2
            val resolution: String =
                itemView.resources.getString(R.string.img_resolution_horizontal, width)
            programImage.loadImage(dataItem.image, resolution, R.drawable.ic_placeholder)

            // As in the future row, titleTime fills the header slot.
            titleTextview.setOrInvisible(dataItem.titleTime)
            programNameTextview.setOrInvisible(dataItem.title)
            programDescriptionTextview.setOrInvisible(dataItem.description)

            addPlaylistImageview.setOrInvisible(dataItem.hasAudio)
            // PlayerButton receives the transformed event, a callback that exposes the listener's
            // playback view model and lifecycle, and an optional tint from getPlayColor.
            playerButton.init(
                    dataItem.transform(),
                    object : PlayerButton.PlayerInterface {
                        override fun getMediaPlaybackViewModel() =
                                listener.mediaPlaybackViewModel()

                        override fun getLifeCycle() =
                                listener.getLifeCycle()

                        override fun play() {
                           // This is the same test used for the download setup and play visibility
                           // below: hasAudio alone is not enough, and a blank pathId falls through
                           // to the live branch.
                           if (dataItem.hasAudio && dataItem.pathId.isNotBlank()) listener.openPLayerAOD(
                               dataItem)
                            else {
                               AppLogger.e("timeInterval: past holder " + dataItem.titleTime)
                               // Live fallback. An event without usable on-demand audio is opened
                               // by channel and titleTime; the fourth argument is passed as null.
                               listener.openPlayerLive(dataItem.channelName,
                                   dataItem.title,
                                   dataItem.image,
                                   null,
                                   dataItem.titleTime)
                           }
                        }
                    },
                    getPlayColor(dataItem)
            )

            // Visibility depends on the mapped download URL and unique name, and on on-demand audio.
            downloadButton.isVisible = !audioItemUI.downloadableUrl.isNullOrBlank() &&
                        audioItemUI.uniqueName.isNotBlank() &&
                        dataItem.hasAudio && dataItem.pathId.isNotBlank()
            // The visibility set inside this block is decided again by the check below, which also
            // covers the DVR case.
            if (dataItem.hasAudio && dataItem.pathId.isNotBlank()) {
                playerButton.isVisible = true
                // downloadProgress is passed through toInt, so any fractional value is truncated;
                // for example, 42.9 becomes 42.
                downloadButton.init(
                    audioItemUI.uniqueName,
                    audioItemUI.downloadState,
                    audioItemUI.downloadProgress.toInt(),
                    object : DownloadButton.DownloadInterface {
                        override fun getRaiDownloadTracker(): RaiDownloadTracker =
                            listener.getRaiDownloadTracker()

                        override fun getLifeCycleOwner(): LifecycleOwner = listener.getLifeCycleOwner()

                        override fun startDownload() = listener.downloadFromScheduleEvents(audioItemUI)

                        override fun pauseDownload() = listener.pauseDownload(audioItemUI.uniqueName)

                        override fun restartDownload() = listener.restartDownload(audioItemUI.uniqueName)

                        // The download page is opened with the program name and program path id
                        // from the mapped model, not with fields of the event.
                        override fun goToDownloadPage() = listener.goToDownload(
                            audioItemUI.programName,
                            audioItemUI.programPathId
                        )

                        override fun updateDownloadInfo(item: RaiDownloadItem) { /* do nothing */
                        }

                    }
                )
            }

            // For example, an event with hasAudio false whose start time checkProgramInDvr accepts
            // still shows play, and a tap then takes the live branch above.
            if ((dataItem.hasAudio && dataItem.pathId.isNotBlank()) || DateTimeUtils.checkProgramInDvr(dataItem.startTime)) {
                playerButton.isVisible = true
            } else {
                // Invisible rather than gone, so the button keeps its space and the row layout
                // does not shift between events.
                playerButton.isInvisible = true
            }

            addPlaylistImageview.setOnClickListener {
                // The playlist id comes from the mapped audio model's pathId.
                listener.addPlaylistFromScheduleEvents(audioItemUI.pathId)
            }

            root.setOnClickListener {
                listener.onClickPalinsesto(dataItem)
            }

        }
    }

    /**
     * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException otherwise.
     * Empty or malformed values give null, so PlayerButton uses its default accent tint.
     */
    private fun getPlayColor(dataItem: PastEventUI) =
        runCatching { Color.parseColor(dataItem.hexColor) }.getOrNull()
}
