/*
 * Pairs a URL with a duration, both held as plain strings.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.output_url

data class OutputUrl(
    val url: String,
    val duration: String
)
