/*
 * Holds a page update time as separate date and hour strings.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common.program

public data class PageUpdatedEntity(
    val date: String,
    val hour: String
)
