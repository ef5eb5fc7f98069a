/*
 * Plain record of the app version and the device's vendor, model and operating system details.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class DeviceInformation(
    val appVersion: String,
    val vendor: String,
    val model: String,
    val osName: String,
    val osType: String,
    val osVersion: String,
    val os: String
)
