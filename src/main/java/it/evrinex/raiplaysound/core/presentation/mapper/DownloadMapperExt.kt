package it.evrinex.raiplaysound.core.presentation.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram

/**
 * Throws on an empty list. Items of 10 and 25 MB give downloadSizeMb 35 and numberOfChunks 2.
 */
fun List<RaiDownloadItem>.mapToDownloadedProgram() : DownloadedProgram {
    var totalMb = 0L
    forEach {
        totalMb += it.downloadSizeMb
    }
    // Program fields come from the first item only.
    return DownloadedProgram(
        programName = this[0].programName,
        img = this[0].programImage,
        programId = this[0].programPathId,
        numberOfChunks = size,
        downloadSizeMb = totalMb,
        uniqueName = this.map { it.uniqueName },
        isFavourite = false
    )
}
