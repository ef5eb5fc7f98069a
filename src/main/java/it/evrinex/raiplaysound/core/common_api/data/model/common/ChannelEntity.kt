/*
 * Immutable channel record of eleven required strings; colours and logos are stored as raw text,
 * and data-class equality compares all eleven.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class ChannelEntity(
    val id: String,
    val name: String,
    val pipe: String,
    val categoryPath: String,
    val scheduleUrl: String,
    val scheduleName: String,
    val logo: String,
    val logoColor: String,
    val channelClass: String,
    val hexColor: String,
    val logoSvg: String
)
