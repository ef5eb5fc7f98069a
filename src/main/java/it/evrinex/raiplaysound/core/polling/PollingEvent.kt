/*
 * Event types sent over the polling bus: commands to start or stop a timer, schedule updates for a
 * channel's program or progress, and a request to change a channel's program via an endpoint.
 */
package it.evrinex.raiplaysound.core.polling

import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event

sealed class PollingEvent {
    data class StartTimer(
        val secondsInterval: Int,
        val lightScheduleEndpoint: String
    ) : PollingEvent()
    object StopTimer : PollingEvent()
    data class ScheduleChangeProgram(val channelId: String, val newEvent: Event, val newProgressPerc: Int) : PollingEvent() {
        /**
         * Overrides the generated toString, printing channelId under the label channelName.
         */
        override fun toString(): String {
            return "ScheduleChangeProgram(channelName='$channelId', newEvent=$newEvent, newProgressPerc=$newProgressPerc)"
        }
    }
    data class ScheduleChangeProgress(val channelId: String, val newProgressPerc: Int) : PollingEvent()
    data class RequestChangeProgramm(val channelId:String, val endpoint:String) : PollingEvent()
}
