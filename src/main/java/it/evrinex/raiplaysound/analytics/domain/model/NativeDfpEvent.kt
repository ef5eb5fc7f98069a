/*
 * Holds two required strings, type and label, as one immutable value.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class NativeDfpEvent(
    val type: String,
    val label: String
)
