/*
 * Abstracts how the offline download catalog is gathered into one DownloadAuto for Android Auto.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.DownloadAuto

interface AutoDownloadDelegate {
    fun getLocalDownload(): DownloadAuto
}
