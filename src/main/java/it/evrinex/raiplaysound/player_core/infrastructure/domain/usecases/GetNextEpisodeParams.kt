/*
 * Arguments for GetNextEpisode. url and pathId are required, and pathPage is optional.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

data class GetNextEpisodeParams(
    val url: String,
    val pathId: String,
    val pathPage: String? = null,
)
