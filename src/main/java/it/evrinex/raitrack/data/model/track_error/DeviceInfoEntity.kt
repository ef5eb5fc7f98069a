/*
 * Records vendor, model, id, OS fields and UHD support; every field is required.
 */
package it.evrinex.raitrack.data.model.track_error

data class DeviceInfoEntity(
    val vendor: String,
    val model: String,
    val id: String,
    val osName: String,
    val osType: String,
    val osVersion: String,
    val os: String,
    val uhdSupported: Boolean
)
