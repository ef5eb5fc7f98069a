/*
 * Holds one followed program entry with a subscription flag that can be changed in place.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.follow

data class Follow(
    val followUname: String,
    val programPathId: String,
    val item: Podcast?,
    var subscribed: Boolean,
)
