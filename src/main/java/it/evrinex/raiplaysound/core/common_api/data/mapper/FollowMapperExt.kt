/*
 * Converts follow data entities into their domain counterparts, copying plain fields as they are.
 * Nullable nested values are converted only when present, so a null in the entity stays null in
 * the domain object instead of failing.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.PodcastEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Podcast

/**
 * The optional item is converted with its own mapToDomain only when it is non-null. The other
 * fields are copied unchanged.
 */
fun FollowEntity.mapToDomain(): Follow {
    return Follow(
        followUname = followUname,
        programPathId = programPathId,
        item = item?.mapToDomain(),
        subscribed = subscribed
    )
}

fun PodcastEntity.mapToDomain(): Podcast {
    return Podcast(
        podcastInfo = podcastInfo?.mapToDomain(),
        title = title,
        trackInfo = trackInfo?.mapToDomain(),
        uniqueName = uniqueName,
    )
}
