/*
 * Gson maps the JSON key "result" onto a nullable string, null when absent.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response

import com.google.gson.annotations.SerializedName

data class BaseResponse(
    @SerializedName("result")
    val result: String?,
)
