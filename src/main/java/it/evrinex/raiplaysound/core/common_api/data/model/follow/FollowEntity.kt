/*
 * Immutable value pairing a program path id with optional podcast details and a subscribed flag.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.follow

data class FollowEntity(
    val followUname: String,
    val programPathId: String,
    val item: PodcastEntity?,
    val subscribed: Boolean
)
