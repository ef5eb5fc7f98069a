/*
 * Two-string value carried, possibly null, as DfpEntity's native field.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp

data class NativeDfpEntity(
    val type: String,
    val label: String,
)
