/*
 * Carries an audio item's url and duration, both kept as strings.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

data class AudioEntityItem(
    val url: String,
    val duration: String
)
