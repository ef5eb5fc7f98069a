package it.evrinex.raiplaysound.player_core.media.service.library.model

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode

data class RaiPlaySoundMediaItem(
    @SerializedName("uniqueName") val uniqueName: String,
    @SerializedName("id") val id: String,
    @SerializedName("mediaUri") val mediaUri: String,
    @SerializedName("mediaPolisUrl") val mediaPolisUrl: String,
    @SerializedName("advUri") val advUri: String,
    @SerializedName("title") val title: String,
    @SerializedName("artist") val artist: String,
    @SerializedName("displayTitle") val displayTitle: String,
    @SerializedName("displaySubtitle") val displaySubtitle: String,
    @SerializedName("displayDescription") val displayDescription: String,
    @SerializedName("displayImageUrl") val displayImageUrl: String,
    @SerializedName("landscapeImageUrl") val landscapeImageUrl: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("flag") val flag: Int,
    @SerializedName("downloadStatus") val downloadStatus: Long,
    @SerializedName("pathId") val pathId: String,
    @SerializedName("programId") val programId: String,
    @SerializedName("programName") val programName: String,
    @SerializedName("programType") val programType: String,
    @SerializedName("programPathId") val programPathId: String,
    @SerializedName("programDuration") val programDuration: Long = 0L,
    @SerializedName("programStartMS") val programStartMS: Long = 0L,
    @SerializedName("programEndMS") val programEndMS: Long = 0L,
    @SerializedName("programHexColor") val programHexColor: String = "",
    @SerializedName("context_seek_id") val contextSeekId: String,
    @SerializedName("trackInfo") val trackInfo: TrackInfo?,
    @SerializedName("programTitle") val programTitle: String?,
    @SerializedName("weblink") val weblink: String,
    @SerializedName("dfpLabel") val dfpLabel: String = "",
    @SerializedName("channel") val channel: Channel?,
    @SerializedName("timeInterval") val timeInterval: String = "",
    @SerializedName("day") val day: String = DateTimeUtils.getToday(),
    @SerializedName("nextAods") val nextAods: NextEpisode?,
    @SerializedName("hasNext") val hasNext: Boolean,
    @SerializedName("create_date") val createDate: String,
    @SerializedName("create_time") val createTime: String,
    @SerializedName("onAirService") val onAirService: Boolean = false,
    @SerializedName("elapsed_seconds") var elapsedSeconds: Int?,
    @SerializedName("contacts") val contacts: Contacts? = null
)
