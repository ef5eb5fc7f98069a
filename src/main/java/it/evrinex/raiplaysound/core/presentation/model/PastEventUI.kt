/*
 * Holds display data for one past broadcast event, adding web link, audio URL, duration, program
 * details and download tracking to the event fields it overrides from AbstractEventUI.
 */
package it.evrinex.raiplaysound.core.presentation.model

import it.evrinex.download.model.RaiDownloadState

/**
 * Download fields start as not downloaded (stored as the RaiDownloadState name), zero size and
 * zero progress; downloadableAudioUrl may be null. Being a data class, equals and hashCode include
 * the var fields, so changing downloadState, progress or followed changes equality.
 */
data class PastEventUI(
    override val id: String,
    override val name: String,
    override val title: String,
    override val description: String,
    override val image: String,
    override val hexColor: String,
    override val hasAudio: Boolean,
    override val isAddPlaylist: Boolean,
    override val titleTime: String,
    override val pathId: String,
    override val programPathId: String,
    override val startTime: String,
    override val endTime: String,
    override val channelName: String,
    val weblink: String,
    val downloadableAudioUrl: String?,
    val durationInTime: String,
    val programId: String,
    val programName: String,
    var downloadState: String = RaiDownloadState.NOT_DOWNLOADED.name,
    var downloadSizeMb: Long = 0,
    var downloadProgress: Float = 0f,
    var uniqueName: String = "",
    override var progress: Int,
    override var az: Boolean,
    override var followed: Boolean = false,
    override val day: String
) : AbstractEventUI()
