/*
 * Holds one followed program for display; subscribed and selected are mutable and take part in
 * equals and hashCode.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower

import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Podcast

data class FollowUI(
    val followUname: String,
    val programPathId: String,
    val item: Podcast?,
    var subscribed: Boolean,
    var selected: Boolean = false
)
