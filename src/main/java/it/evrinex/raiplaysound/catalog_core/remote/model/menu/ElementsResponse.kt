/*
 * Gson model for one menu element, holding a nullable path id, sub type and name.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.menu

import com.google.gson.annotations.SerializedName

data class ElementsResponse(
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("sub_type")
    val subType: String?,
    @SerializedName("name")
    val name: String?
)
