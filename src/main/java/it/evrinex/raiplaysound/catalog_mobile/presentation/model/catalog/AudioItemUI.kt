/*
 * Bundles everything the catalog UI shows for one audio entry (text, channel and program links,
 * listening progress, download status and the related domain objects), passing type, uniqueName,
 * pathId, weblink and image to AbstractItemUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.core.common_api.domain.model.common.AudioInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * remainingMinutesToListen, progress and selected are var, and like every constructor property
 * they count in the generated equals and hashCode, so changing them alters equality. downloadState
 * stores the enum name as a String; a new item defaults to NOT_DOWNLOADED with size 0 and progress
 * 0f.
 */
data class AudioItemUI(
    override val type: String,
    override val pathId: String,
    override val uniqueName: String,
    override val weblink: String,
    val title: String,
    val description: String,
    val topTitle: String,
    val topDescription: String,
    override val image: String,
    val duration: String,
    var remainingMinutesToListen:Int?,
    var progress: Int,
    val subtitle: String,
    val episodeTitle:String,
    val channel: String,
    val audioInfo: AudioInfo?,
    val programId: String,
    val programName: String,
    val channelLogo: String,
    val channelColor: String,
    val downloadableUrl: String?,
    val programPathId: String,
    val genres: List<String>,
    val subGenres: List<String>,
    val trackInfo: TrackInfo?,
    var selected: Boolean = false,
    val downloadState: String = RaiDownloadState.NOT_DOWNLOADED.name,
    val downloadSizeMb: Long = 0L,
    val downloadProgress: Float = 0f,
    val podcastInfo: PodcastInfo?,
    val presenters: List<People>,
    val advUri: String,
    val elapsedSeconds: Int,
    val channelInfo: Channel?,
    val createDate: String,
    val createTime: String,
    ) :
    AbstractItemUI(type, uniqueName, pathId, weblink, image)
