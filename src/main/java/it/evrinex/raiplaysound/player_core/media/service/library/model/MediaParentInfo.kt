/*
 * Holds a media parent's id, path id, name and type as strings; the companion build function
 * copies its four arguments into these fields unchanged.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model

data class MediaParentInfo(
    val id: String,
    val pathId: String,
    val name: String,
    val type: String
) {
    companion object {
        /**
         * Named arguments tie each parameter to its field, so callers cannot swap the strings by
         * order.
         */
        fun build(
            mediaParentId : String,
            mediaParentPathId : String,
            mediaParentName : String,
            mediaParentType : String
        ) : MediaParentInfo {
            return MediaParentInfo(
                id = mediaParentId,
                pathId = mediaParentPathId,
                name = mediaParentName,
                type = mediaParentType
            )
        }
    }
}
