/*
 * Models a JSON reply whose fields are all nullable, so Gson leaves any key missing from the
 * payload as null instead of failing.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.follow

import com.google.gson.annotations.SerializedName

data class FollowResponse(
    @SerializedName("uname") val uname: String?,
    @SerializedName("operationTimestamp") val operationTimestamp: Long?,
    @SerializedName("dlpath") val dlpath: String?,
    @SerializedName("dlData") val dlData: PodcastResponse?,
    @SerializedName("subscribed") val subscribed: Boolean?
)
