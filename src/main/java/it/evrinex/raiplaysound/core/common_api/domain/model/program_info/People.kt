/*
 * Immutable person record with image, unique name, name, type and role strings.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

data class People (
    val image: String,
    val uniqueName: String,
    val name: String,
    val type: String,
    val role: String
)
