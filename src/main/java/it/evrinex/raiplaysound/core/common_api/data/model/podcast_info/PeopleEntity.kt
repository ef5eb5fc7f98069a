/*
 * Immutable person record; data-class equality and hashing compare all five strings.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.podcast_info

data class PeopleEntity(
    val image: String,
    val uniqueName: String,
    val name: String,
    val type: String,
    val role: String
)
