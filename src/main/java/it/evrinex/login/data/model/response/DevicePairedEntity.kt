/*
 * Immutable record with an integer uid, the strings marca, modello, deviceID and dominio, and the
 * Long fields dataCreazione and dataModifica.
 */
package it.evrinex.login.data.model.response

data class DevicePairedEntity(
    val uid: Int,
    val marca: String,
    val modello: String,
    val deviceID: String,
    val dataCreazione: Long,
    val dataModifica: Long,
    val dominio: String
)
