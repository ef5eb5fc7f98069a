/*
 * Describes the current media item for playback-state, background and foreground events, including
 * its catalog type and duration value.
 */
package it.evrinex.raiplaysound.event_bus.model

data class MediaItemInformation(
    val id: String,
    val title: String,
    val subTitle: String,
    val programId: String,
    val programName: String,
    val duration: Long,
    val palinsestoId: String,
    val catalogType: CatalogType,
    val onAirService: Boolean,
    val pathId: String,
)
