/*
 * Pairs an optional next and previous episode with a labelled episode list.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode

data class NextEpisodeEntity(
        val nextEntity: EpisodeEntity?,
        val prevEntity: EpisodeEntity?,
        val episodeList: List<EpisodeEntity>,
        val listLabel: String

)
