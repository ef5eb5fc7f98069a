package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow

/**
 * The subscribed flag becomes isSubscriptionMyRaiFlow.
 */
fun Follow.mapToUI(): FollowUI = FollowUI(
    channelName = followUname, programPathID = programPathId,
    item = item, isSubscriptionMyRaiFlow = subscribed
)
