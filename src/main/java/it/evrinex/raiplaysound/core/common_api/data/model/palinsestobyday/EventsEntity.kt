/*
 * Holds one event record as immutable values, with nested channel, images, program, downloadable
 * audio and dfp records, each of which may be null.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.DownloadableAudioEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ProgramEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * Every time value, including durationInMinutes, stays a String, so callers must parse it
 * themselves. Only hasAudio is a Boolean. The generated equals, hashCode and copy cover all 25
 * properties.
 */
data class EventsEntity (val id : String, val name: String, val title: String, val episodeTitle : String, val episode : String, val season : String,
 val description : String, val channel : ChannelEntity?, val date : String, val hour : String, val timeInterval : String,
 val duration : String, val images : ImagesEntity?, val durationInMinutes : String, val pathId : String, val weblink : String,
 val hasAudio : Boolean, val image : String, val playlistId : String,  val program : ProgramEntity?,
 val downloadableAudio : DownloadableAudioEntity?, val startDate: String, val endDate: String, val dfp: DfpEntity?, val programHexColor : String)
