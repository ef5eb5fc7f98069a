package it.evrinex.raiplaysound.core.common_api.domain.model.common

/**
 * Images
 *
 */

data class Images(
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
