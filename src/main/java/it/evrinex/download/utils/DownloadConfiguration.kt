/*
 * Pairs an application name with a download path that stays reassignable after construction.
 */
package it.evrinex.download.utils

data class DownloadConfiguration(
    val applicationName: String,
    var downloadPath: String
)
