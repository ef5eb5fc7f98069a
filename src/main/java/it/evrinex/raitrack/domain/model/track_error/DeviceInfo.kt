/*
 * Describes a reporting device: vendor, model, id, operating system fields, and whether UHD is
 * supported.
 */
package it.evrinex.raitrack.domain.model.track_error

data class DeviceInfo(
    val vendor: String,
    val model: String,
    val id: String,
    val osName: String,
    val osType: String,
    val osVersion: String,
    val os: String,
    val uhdSupported: Boolean
)
