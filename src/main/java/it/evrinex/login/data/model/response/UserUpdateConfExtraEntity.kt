/*
 * Holds one Gson-mapped qrcodes entry: a label, a QR code URL, a target URL and an index.
 */
package it.evrinex.login.data.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfExtraEntity(
    @SerializedName("label") val label: String,
    @SerializedName("qrCodeUrl") val qrCodeUrl: String,
    @SerializedName("url") val url: String,
    @SerializedName("index") val index: Int,
)
