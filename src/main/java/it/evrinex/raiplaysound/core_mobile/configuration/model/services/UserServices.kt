/*
 * Groups user service settings that Gson reads from the configuration, with two string entries and
 * four nested service objects.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key becomes null, and Gson reads each nested type
 * from its own key.
 */
data class UserServices(
    @SerializedName("baseUrlImg")
    val baseUrlImg: String?,
    @SerializedName("editProfile")
    val editProfile: String?,
    @SerializedName("gigya")
    val gigya: Gigya?,
    @SerializedName("raiSoundServices")
    val raiSoundServices: RaiSoundServices?,
    @SerializedName("raiRadioServices")
    val raiRadioServices: RaiRadioServices?,
    @SerializedName("raiSsoServices")
    val raiSsoServices: RaiSsoServices?
)
