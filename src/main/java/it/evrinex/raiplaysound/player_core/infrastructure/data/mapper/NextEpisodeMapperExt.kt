/*
 * Turns a backend next-episode response into the domain NextEpisode, mapping the next, the
 * previous and each listed episode with the private EpisodeEntity mapper below.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.EpisodeEntity
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.NextEpisodeEntity
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode

/**
 * A null next or previous entity stays null. Each element of episodeList is mapped, so an empty
 * list gives an empty list. The arguments are positional and must match the NextEpisode
 * constructor order.
 */
fun NextEpisodeEntity.mapToDomain() = NextEpisode(
    nextEntity?.mapToDomain(), prevEntity?.mapToDomain(),
    episodeList.map { it.mapToDomain() }, listLabel
)

/**
 * The arguments are positional as well. The nested program, images, audio and trackInfo use the
 * imported mapToDomain functions and stay null when they are null.
 */
private fun EpisodeEntity.mapToDomain() = Episode(
    uniqueName, type, title, description, programEntity?.mapToDomain(),
    imagesEntity?.mapToDomain(), image, audio?.mapToDomain(), episodeTitle,
    pathId, date, episodeNumber, adv, noRoll, trackInfo?.mapToDomain()
)
