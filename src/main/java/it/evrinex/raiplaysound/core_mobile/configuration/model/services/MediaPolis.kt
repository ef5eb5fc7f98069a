/*
 * Maps the mediapolis JSON object to a single nullable jsonOutput string, read through Gson.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class MediaPolis(
    @SerializedName("jsonOutput") val jsonOutput: String?
)
