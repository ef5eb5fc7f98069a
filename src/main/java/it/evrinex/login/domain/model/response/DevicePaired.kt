/*
 * Immutable device record with an integer uid, four non-null strings, and two Long fields,
 * dataCreazione and dataModifica.
 */
package it.evrinex.login.domain.model.response

data class DevicePaired(
    val uid: Int,
    val marca: String,
    val modello: String,
    val deviceID: String,
    val dataCreazione: Long,
    val dataModifica: Long,
    val dominio: String
)
