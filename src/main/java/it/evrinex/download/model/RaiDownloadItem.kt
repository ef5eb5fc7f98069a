/*
 * Holds one download entry as a data class that Gson maps to and from JSON through the
 * @SerializedName keys, pairing fixed descriptive text with mutable image, URL and status fields.
 */
package it.evrinex.download.model

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name. Defaults such as state QUEUED, availability true and
 * remainMinutes -1 apply only when the constructor runs. Gson skips the constructor for a class
 * without a no-argument constructor, so a missing key leaves null, zero or false. The generated
 * equals and hashCode include the var fields, so their results change as the status is updated.
 */
data class RaiDownloadItem(
    @SerializedName("uniqueName")
    val uniqueName: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("image")
    var image: String,

    @SerializedName("imageRemote")
    var imageRemote: String?,

    @SerializedName("duration")
    val duration: String,

    @SerializedName("subtitle")
    val subtitle: String,

    @SerializedName("channel")
    val channel: String,

    @SerializedName("programName")
    val programName: String,

    @SerializedName("programImage")
    var programImage: String,

    @SerializedName("programImageRemote")
    var programImageRemote: String?,

    @SerializedName("channelLogo")
    var channelLogo: String,

    @SerializedName("downloadableUrl")
    var downloadableUrl: String,

    @SerializedName("pathId")
    val pathId: String,

    @SerializedName("programId")
    val programId: String,

    @SerializedName("programPathId")
    val programPathId: String,

    @SerializedName("createDate")
    val createDate: String?,

    @SerializedName("createTime")
    val createTime: String?,

    @SerializedName("state")
    var state: RaiDownloadState = RaiDownloadState.QUEUED,

    @SerializedName("downloadDate")
    var downloadDate: Long = 0,

    @SerializedName("downloadSizeMb")
    var downloadSizeMb: Long = 0,

    @SerializedName("downloadProgress")
    var downloadProgress: Float = 0f,

    @SerializedName("selected")
    var selected: Boolean = false,

    @SerializedName("availability")
    var availability: Boolean = true,

    @SerializedName("progress")
    var progress: Int = 0,

    @SerializedName("remainMinutes")
    var remainMinutes: Int = -1
)
