/*
 * Gson model of an audio item's info. Duration arrives as a String, not a number, and every field
 * may be null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

data class AudioInfoResponse(
	@SerializedName("downloadable")
	val downloadable: Boolean?,
	@SerializedName("duration")
	val duration: String?,
	@SerializedName("poster")
	val poster: String?,
	@SerializedName("title")
	val title: String?,
	@SerializedName("type")
	val type: String?,
	@SerializedName("url")
	val url: String?)
