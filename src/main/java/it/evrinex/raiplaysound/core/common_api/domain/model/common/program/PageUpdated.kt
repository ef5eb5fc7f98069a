/*
 * Keeps a page's update date and hour as two separate, unparsed strings.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common.program

data class PageUpdated(
    val date: String,
    val hour: String
)
