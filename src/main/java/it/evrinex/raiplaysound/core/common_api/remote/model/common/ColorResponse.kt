/*
 * Gson model wrapping a single nullable hex colour string.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

data class ColorResponse(
	@SerializedName("hex")
	val hex: String?
)
