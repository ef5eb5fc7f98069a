/*
 * Holds one content item as an immutable data class: text fields, nullable nested entities for
 * channel, audio, download, images, track, podcast and dfp data, lists of genre and presenter
 * entities, and the flags adv, noRoll, noFloorAd and isLive. As a data class, it gets equality,
 * hashCode, toString, copy and componentN from its constructor properties.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PeopleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PodcastInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * Only the nested entities, form and actions can be null; every String, Boolean and the genres,
 * subGenres and presenters lists must be given a non-null value. Since form is typed Any?, callers
 * must check its runtime type before using it.
 */
data class ContentItemEntity(
    val uniqueName: String,
    val type: String,
    val createDate: String,
    val createTime: String,
    val title: String,
    val toptitle: String,
    val subtitle: String,
    val channel: ChannelEntity?,
    val description: String,
    val episodeTitle: String,
    val episode: String,
    val season: String,
    val form: Any?,
    val audioInfoEntity: AudioInfoEntity?,
    val downloadableAudioEntity: DownloadableAudioEntity?,
    val imagesEntity: ImagesEntity?,
    val image: String,
    val weblink: String,
    val pathId: String,
    val literalPublicationDate: String,
    val literalDuration: String,
    val smallFormatDuration: String,
    val setPathId: String,
    val trackInfoEntity: TrackInfoEntity?,
    val hexColor: String,
    val genres: List<ProgramEntity>,
    val subGenres: List<ProgramEntity>,
    val subtype: String,
    val label: String,
    val webLinkText: String,
    val podcastInfo: PodcastInfoEntity?,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val dfp: DfpEntity?,
    val subUniqueName: String,
    val userService: String,
    val presenters: List<PeopleEntity>,
    val isLive: Boolean,
    val actions: List<ActionsEntity>?
)
