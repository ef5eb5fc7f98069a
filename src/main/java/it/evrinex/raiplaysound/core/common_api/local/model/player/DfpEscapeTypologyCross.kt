package it.evrinex.raiplaysound.core.common_api.local.model.player

/**
 * Equality and hashing use both ids, so identical pairs count as duplicates.
 */
data class DfpEscapeTypologyCross(
    val dfpId: String,
    val estId: String,
)
