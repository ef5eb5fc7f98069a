/*
 * Gson model that pairs the "uname" and "path_id" strings; either one may be null.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName

data class ParentInfoResponse(
    @SerializedName("uname")
    val uname: String?,

    @SerializedName("path_id")
    val pathId: String?
)
