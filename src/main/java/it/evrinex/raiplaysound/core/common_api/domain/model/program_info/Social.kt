/*
 * Pairs a social network name with its URL; only the URL can be reassigned after construction.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.program_info

const val UNKNOWN = "unknown"

data class Social(
    val name: String,
    var url: String
)
