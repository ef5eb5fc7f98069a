/*
 * Converts next-episode responses into entities and replaces missing fields with an empty string,
 * false or an empty list, though some nested entities stay null. Each item in the episode list
 * goes through the private per-episode mapper, which prefers podcast-level data over the episode's
 * own where both exist.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote.mapper

import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.EpisodeEntity
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.NextEpisodeEntity
import it.evrinex.raiplaysound.player_core.infrastructure.remote.model.next_episode.EpisodeResponse
import it.evrinex.raiplaysound.player_core.infrastructure.remote.model.next_episode.NextEpisodeResponse

fun NextEpisodeResponse.mapToEntity(configuration: CommonConfiguration?): NextEpisodeEntity {

    // Missing next and previous responses stay null, while a missing episodeList becomes an empty
    // list and a missing listLabel becomes an empty string.
    return NextEpisodeEntity(
        nextResponse?.mapToEntity(configuration),
        prevResponse?.mapToEntity(configuration),
        episodeList?.map { it.mapToEntity(configuration) } ?: emptyList(),
        listLabel ?: ""
    )

}
/**
 * The image falls back from podcastInfo.image to the episode image and then to an empty string, so
 * with no podcastInfo and an image set, the relativized episode image is used. adv and noRoll read
 * only podcastInfo and are false without it, and trackInfo receives both the episode's dfp and the
 * podcast's.
 */
private fun EpisodeResponse.mapToEntity(configuration: CommonConfiguration?) =
    EpisodeEntity(
        uniqueName = uniqueName ?: "",
        type = type ?: "",
        title = title ?: "",
        description = description ?: "",
        programEntity = programResponse?.mapToEntity(podcastInfo),
        // podcast images take precedence over the episode's own
        imagesEntity = podcastInfo?.images?.mapToEntity(configuration) ?:
        imagesResponse?.mapToEntity(configuration),
        image = podcastInfo?.image?.relativizeImageUrl(configuration) ?:
        image?.relativizeImageUrl(configuration) ?: "",
        audio = audio?.mapToEntity(configuration),
        webLink = webLink ?: "",
        createDate = createDate ?: "",
        createTime = createTime ?: "",
        episodeTitle = episodeTitle ?: "",
        pathId = pathId ?: "",
        date = date ?: "",
        episodeNumber = episodeNumber ?: "",
        adv = podcastInfo?.adv ?: false,
        noRoll = podcastInfo?.noRoll ?: false,
        trackInfo = trackInfo?.mapToEntity(dfp, podcastInfo?.dfp)
    )
