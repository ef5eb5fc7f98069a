package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow

/**
 * The subscribed flag is carried over.
 */
fun Follow.mapToUI(): FollowUI = FollowUI(
    followUname = followUname, programPathId = programPathId,
    item = item, subscribed = subscribed
)
