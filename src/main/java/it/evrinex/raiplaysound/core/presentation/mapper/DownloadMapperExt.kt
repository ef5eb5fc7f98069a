package it.evrinex.raiplaysound.core.presentation.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram

/**
 * Throws on an empty list. Items of 10 and 25 MB give downloadSize 35 and downloadCount 2.
 */
fun List<RaiDownloadItem>.mapToDownloadedProgram() : DownloadedProgram {
    var totalMb = 0L
    forEach {
        totalMb += it.downloadSizeMb
    }
    // Program fields come from the first item only.
    return DownloadedProgram(
        title = this[0].programName,
        image = this[0].programImage,
        pathId = this[0].programPathId,
        downloadCount = size,
        downloadSize = totalMb,
        itemIds = this.map { it.uniqueName },
        selected = false
    )
}
