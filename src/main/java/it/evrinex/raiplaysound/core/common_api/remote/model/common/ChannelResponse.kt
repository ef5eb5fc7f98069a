/*
 * Gson model of one channel entry, with its name, logos, colours and schedule links, all as
 * nullable Strings.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys palinsesto_url and palinsesto_name map to scheduleUrl and scheduleName, and
 * "class", a Kotlin keyword, maps to channelClass.
 */
data class ChannelResponse(
	@SerializedName("id")
	val id: String?,
	@SerializedName("name")
	val name: String?,
	@SerializedName("pipe")
	val pipe: String?,
	@SerializedName("category_path")
	val categoryPath: String?,
	@SerializedName("palinsesto_url")
	val scheduleUrl: String?,
	@SerializedName("palinsesto_name")
	val scheduleName: String?,
	@SerializedName("logo")
	val logo: String?,
	@SerializedName("logo_color")
	val logoColor: String?,
	@SerializedName("class")
	val channelClass: String?,
	@SerializedName("hex_color")
	val hexColor: String?,
	@SerializedName("logo_svg")
	val logoSvg: String?
)
