/*
 * Nielsen's Android switch pairs the active flag with optional static metadata, and missing keys
 * stay null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class AndroidNielsenEnable(
    @SerializedName("active") val active: Boolean?,
    @SerializedName("static_metadata") val staticMetadata: NielsenStaticMetadata?
)
