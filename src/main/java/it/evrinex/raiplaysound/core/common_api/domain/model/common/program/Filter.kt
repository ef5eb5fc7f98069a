/*
 * Describes one filter of a program page. Because active is a var, toggling it in place changes
 * the object's equals and hashCode.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common.program

data class Filter(
    var active: Boolean,
    val label: String,
    val path: String,
    val pathId: String,
    val url: String,
    val contentSize: ContentSize?
)
