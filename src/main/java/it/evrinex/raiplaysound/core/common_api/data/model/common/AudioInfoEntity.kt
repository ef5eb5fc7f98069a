/*
 * Immutable audio record; duration is kept as a String rather than a number, and no field may be
 * null.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class AudioInfoEntity(
    val downloadable: Boolean,
    val duration :String,
    val poster: String,
    val title: String,
    val type: String,
    val url: String,
)
