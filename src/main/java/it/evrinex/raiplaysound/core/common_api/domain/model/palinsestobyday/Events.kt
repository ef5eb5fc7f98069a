/*
 * Holds one timed entry as an immutable value. Its date, hour, interval, start, end and both
 * durations are kept as raw strings, so any parsing happens wherever the values are read.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.DownloadableAudio
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Program
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * Only channel, images, program, downloadableAudio and dfp may be null. Every other field must be
 * given a string or boolean.
 */
data class Events(
    val id: String,
    val name: String,
    val title: String,
    val episodeTitle: String,
    val episode: String,
    val season: String,
    val description: String,
    val channel: Channel?,
    val date: String,
    val hour: String,
    val timeInterval: String,
    val duration: String,
    val images: Images?,
    val durationInMinutes: String,
    val pathId: String,
    val weblink: String,
    val hasAudio: Boolean,
    val image: String,
    val playlistId: String,
    val program: Program?,
    val downloadableAudio: DownloadableAudio?,
    val startDate: String,
    val endDate: String,
    val dfp: Dfp?,
    val programHexColor: String,
)
