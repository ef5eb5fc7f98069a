/*
 * Sends the GenresRequest under the JSON key "should" as the whole request body.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.might_like.request

import com.google.gson.annotations.SerializedName

data class MightLikeRequest(
    @SerializedName("should") val should: GenresRequest
)
