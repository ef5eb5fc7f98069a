/*
 * Immutable data class pairing a type string with a label string.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

data class NativeDfpCache (

    val type: String,

    val label: String
)
