/*
 * Maps one paired device from JSON, with its uid, marca, modello, deviceID and dominio, plus two
 * Long values, dataCreazione and dataModifica, kept as sent.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key reads as null.
 */
data class DevicePairedResponse(
    @SerializedName("uid") val uid: Int?,
    @SerializedName("marca") val marca: String?,
    @SerializedName("modello") val modello: String?,
    @SerializedName("deviceID") val deviceID: String?,
    @SerializedName("dataCreazione") val dataCreazione: Long?,
    @SerializedName("dataModifica") val dataModifica: Long?,
    @SerializedName("dominio") val dominio: String?
)
