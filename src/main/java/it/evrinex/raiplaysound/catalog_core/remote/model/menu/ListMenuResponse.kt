/*
 * Gson model for one menu entry. It nests an ImageMenuResponse and a list of ElementsResponse, and
 * @SerializedName maps the snake_case keys to camelCase properties.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.menu

import com.google.gson.annotations.SerializedName

/**
 * Position is kept as a String, not a number, and any field may be null.
 */
data class ListMenuResponse (
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("image")
    val image: ImageMenuResponse?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sub_type")
    val subType: String?,
    @SerializedName("menu_type")
    val menuType: String?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("elements")
    val elements: List<ElementsResponse>?
)
