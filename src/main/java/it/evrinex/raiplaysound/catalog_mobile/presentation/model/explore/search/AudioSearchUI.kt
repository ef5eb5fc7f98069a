/*
 * Holds one audio search result for display. Its metadata is fixed, while listening progress,
 * selection and download state are mutable so callers can update them in place.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search

import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.core.common_api.domain.model.common.AudioInfo

/**
 * Download fields start as the NOT_DOWNLOADED name, zero size and zero progress. Because a data
 * class's equals and hashCode cover every property, changing any var changes equality.
 */
data class AudioSearchUI(
    val uniqueName: String,
    val title: String,
    val description: String,
    val weblink: String,
    val image: String,
    val duration: String,
    val remainingMinutesToListen: Int,
    var progress: Int,
    val date: String,
    val channel: String,
    val audioInfo: AudioInfo?,
    val programName: String,
    val channelLogo:String,
    val downloadableUrl:String?,
    val programPathId:String,
    val audioType: String,
    val pathId: String,
    var selected:Boolean = false,
    var downloadState:String = RaiDownloadState.NOT_DOWNLOADED.name,
    var downloadSizeMb: Long = 0L,
    var downloadProgress: Float = 0f,
    override val type: SearchType
) : AbstractSearchUI()
