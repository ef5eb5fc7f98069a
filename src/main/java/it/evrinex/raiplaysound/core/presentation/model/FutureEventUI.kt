/*
 * Holds the display data for one scheduled event, adding a channel category path and a reminder
 * flag to the fields it overrides from AbstractEventUI.
 */
package it.evrinex.raiplaysound.core.presentation.model

/**
 * Being a data class, equality and hashCode cover every constructor field, including the mutable
 * reminder, progress, az and followed, so changing them alters equality.
 */
data class FutureEventUI constructor(
    override val id: String,
    override val name: String,
    override val title: String,
    override val description: String,
    override val image: String,
    override val hexColor: String,
    override val hasAudio: Boolean,
    override val isAddPlaylist: Boolean,
    override val titleTime: String,
    override val pathId: String,
    override val programPathId: String,
    override val startTime: String,
    override val endTime: String,
    override val channelName: String,
    val channelCategoryPath: String,
    var reminder: Boolean = false,
    override var progress: Int,
    override var az: Boolean,
    override var followed: Boolean = false,
    override val day: String
):AbstractEventUI()
