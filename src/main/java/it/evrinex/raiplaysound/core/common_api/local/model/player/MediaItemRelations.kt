package it.evrinex.raiplaysound.core.common_api.local.model.player

/**
 * Representation of 1-to-1 relations
 */
data class MediaItemRelations(
    val media: MediaItemCache,

    val channel: ChannelCache?,

    val trackInfo: TrackInfoCache?,

    val dfpRel: DfpCacheRelation?,

    val contextdfpRel: DfpCacheRelation?,
)
