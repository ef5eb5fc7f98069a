/*
 * Result of a next-episode lookup: optional next and previous episodes plus a labelled episode
 * list.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode

data class NextEpisode(
    val next: Episode?,
    val prev: Episode?,
    val episodeList: List<Episode>,
    val listLabel: String
)
