/*
 * Gson model for a downloadable audio file, with a nullable title, url and type.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

data class DownloadableAudioResponse(
	@SerializedName("title")
	val title: String?,
	@SerializedName("url")
	val url: String?,
	@SerializedName("type")
	val type: String?
)
