/*
 * Holds one content entry as a record of text fields, optional nested objects and lists, plus
 * three mutable counters that can change after construction.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * As a data class, equals, hashCode and copy include the var fields progress,
 * remainingMinutesToListen and elapsedSeconds, so changing them on an instance held in a
 * hash-based set or map changes its hash. Only those three have defaults, which are 0, -1 and 0.
 * The form field is typed Any? and has no compile-time shape.
 */
data class ContentItem(
    val uniqueName: String,
    val type: String,
    val createDate: String,
    val createTime: String,
    val title: String,
    val toptitle: String,
    val subtitle: String,
    val channel: Channel?,
    val description: String,
    val episodeTitle: String,
    val episode: String,
    val season: String,
    val form: Any?,
    val audioInfo: AudioInfo?,
    val downloadableAudio: DownloadableAudio?,
    val images: Images?,
    val image: String,
    val pathId: String,
    val literalPublicationDate: String,
    val literalDuration: String,
    val smallFormatDuration: String,
    val trackInfo: TrackInfo?,
    val hexColor: String,
    val genres: List<Program>,
    val subGenres: List<Program>,
    val subType: String,
    val label: String,
    val webLinkText: String,
    val webLink: String,
    var progress: Int = 0,
    var remainingMinutesToListen: Int = -1,
    var elapsedSeconds: Int = 0,
    val podcastInfo: PodcastInfo?,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val dfp: Dfp?,
    val subUniqueName: String,
    val userService: String,
    val presenters: List<People>,
    val isLive: Boolean,
    val actions: List<Actions>
)
