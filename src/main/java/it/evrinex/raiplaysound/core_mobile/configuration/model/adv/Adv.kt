/*
 * Top-level advertising config that holds only the optional smartclip section from JSON.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.adv

import com.google.gson.annotations.SerializedName

data class Adv(
    @SerializedName("smartclip")
    val smartClip: SmartClip?
)
