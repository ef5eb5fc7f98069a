/*
 * Gson-serialized request body that sends an item's uname and dlpath as JSON fields.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request

import com.google.gson.annotations.SerializedName

data class AddItemBodyRequest(
    @SerializedName("uname") val uname: String,
    @SerializedName("dlpath") val dlpath: String
)
