/*
 * Holds ten non-nullable image strings for one item.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

/**
 * As a data class, equality compares all ten strings.
 */
data class ImagesEntity(
    val copertina: String,
    val cover: String,
    val landscape: String,
    val landscapeLogo: String,
    val locandina: String,
    val portrait: String,
    val portraitLogo: String,
    val square: String,
    val icon: String,
    val background: String
)
