/*
 * Common shape of an event shown in the UI. Most fields are read-only, but progress, az, followed
 * and state can change after creation.
 */
package it.evrinex.raiplaysound.core.presentation.model

abstract class AbstractEventUI: BaseAbstractEventUI() {
    abstract val id: String
    abstract val title: String
    abstract val description: String
    abstract val name: String
    abstract val image: String
    abstract val day: String
    abstract val hexColor: String
    abstract val hasAudio: Boolean
    abstract val isAddPlaylist: Boolean
    abstract val titleTime: String
    abstract val pathId: String
    abstract val programPathId: String
    abstract val startTime: String
    abstract val endTime: String
    abstract val channelName: String
    abstract var progress: Int
    abstract var az: Boolean
    abstract var followed: Boolean
    /**
     * state is not a constructor parameter, so every event starts as DEFAULT. Because it is
     * declared here, it is left out of CurrentEventUI's equals and copy.
     */
    var state: EventPlayableState = EventPlayableState.DEFAULT
}
