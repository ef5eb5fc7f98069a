package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

/**
 * Wraps the item list without checks; an empty list is accepted.
 */
data class DownloadAuto(
    val items: List<DownloadAutoItem>
)
