/*
 * Gson model wrapping the JSON "menu" array, which may be null.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.menu

import com.google.gson.annotations.SerializedName

data class MenuResponse (
    @SerializedName("menu")
    val menu: List<ListMenuResponse>?
)
