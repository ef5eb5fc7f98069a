/*
 * Plain-string custom fields, matched to JSON keys by their exact property names.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

data class CustomData(
    val plat: String?,
    val isLive: String?,
    val progId: String?,
    val progCategory: String?,
    val progType: String?


)
