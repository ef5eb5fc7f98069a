package it.evrinex.raiplaysound.catalog_core.data.model.search

/**
 * The downloadable audio of a search item; url is "" when the response had none.
 */
data class DownloadableAudioEntityItem(
    val url: String
)
