/*
 * Maps follow-status and podcast responses to FollowEntity and PodcastEntity, and builds the
 * request used to follow a program. The configuration is only forwarded to the nested mappers for
 * dlData and podcastInfo; track info is mapped without it.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.PodcastEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.follow.FollowRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.follow.FollowResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.follow.PodcastResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * Fields are renamed on the way: uname becomes followUname and dlpath becomes programPathId. A
 * missing subscribed flag reads as false, and a missing dlData leaves item null.
 */
fun FollowResponse.mapToEntity(configuration: CommonConfiguration?): FollowEntity {
    return FollowEntity(
        followUname = this.uname ?: "", programPathId = this.dlpath ?: "", item = this.dlData?.mapToEntity(
            configuration
        ), subscribed = this.subscribed ?: false
    )
}

fun PodcastResponse.mapToEntity(configuration: CommonConfiguration?): PodcastEntity {
    return PodcastEntity(
        podcastInfo = this.podcastInfo?.mapToEntity(configuration),
        title = this.title ?: "",
        trackInfo = this.trackInfo?.mapToEntity(),
        uniqueName = this.uniqueName ?: ""
    )
}

fun mapToRequest(uname: String, pathId: String): FollowRequest {
    return FollowRequest(uname, pathId)
}
