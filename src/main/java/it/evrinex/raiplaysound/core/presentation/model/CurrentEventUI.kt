/*
 * Concrete event that adds remainingDuration to the AbstractEventUI fields. As a data class, its
 * equals, hashCode and copy include the mutable progress, az and followed.
 */
package it.evrinex.raiplaysound.core.presentation.model

/**
 * followed defaults to false, but day comes after it, so a caller that omits followed must pass
 * day by name.
 */
data class CurrentEventUI(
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
    val remainingDuration: String,
    override var progress: Int,
    override var az: Boolean,
    override var followed: Boolean = false,
    override val day: String
): AbstractEventUI()
