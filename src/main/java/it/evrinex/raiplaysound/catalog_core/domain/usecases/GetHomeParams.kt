/*
 * Holds the URL and force flag that GetHome passes to getHome.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

data class GetHomeParams(
    val url: String,
    val force: Boolean
)
