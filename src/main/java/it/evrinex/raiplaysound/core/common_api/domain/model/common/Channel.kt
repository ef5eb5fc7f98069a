/*
 * Groups a channel's name, category path, schedule source, and several logo and colour strings.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

data class Channel(
    val name: String,
    val categoryPath: String,
    val scheduleUrl: String,
    val scheduleName: String,
    val logo: String,
    val logoColor: String,
    val hexColor: String,
    val logoSvg: String
)
