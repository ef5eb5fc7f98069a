package it.evrinex.raiplaysound.core_mobile.presentation.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import java.util.concurrent.TimeUnit

// Remaining minutes to play, or -1 when no seconds are left
fun RaiDownloadItem.integrateSeek(seek: Seek) = copy(
    progress = seek.percentPlayed,
    remainMinutes = (seek.totalSeconds - seek.elapsedSeconds).takeUnless { it == 0 }
        ?.toLong()
        ?.let(TimeUnit.SECONDS::toMinutes)
        ?.toInt() ?: -1
)
