/*
 * Polls a light schedule at a fixed interval and turns each result into per-channel events on a
 * shared event bus. Commands arrive through the same bus: a start command launches a loop that
 * fetches the schedule every interval, a stop command ends it, and a change request pushes the
 * current program for one channel. For each channel in a fetched schedule, a stored event that is
 * still current produces a progress event. Otherwise the schedule is fetched again and a
 * program-change event is sent. The last known event per channel lives in a synchronized map that
 * both the loop and the detached per-channel coroutines read and write.
 */
package it.evrinex.raiplaysound.core.polling

import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.calculateCurrentProgress
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.isCurrentEvent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

class PollingTimer(
    private val eventBus: PollingEventBus,
    private val getLightSchedule: GetLightSchedule
) {
    /**
     * Guards start and stop against repeated calls, and is checked by the loop and by progress
     * sends, so clearing it ends polling after the current iteration.
     */
    private var isStarted: Boolean = false
    private var secondInterval = 0
    /**
     * Last seen event per channel id; every access is wrapped in synchronized on this map.
     */
    private val currentPrograms = HashMap<String, Event>()
    /**
     * Replaced on each start, while the bus collector from init stays on the first scope, so stop
     * does not end event handling.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    init {
        eventBus.pollingEvent.onEach {
            handleEvent(it)
        }.launchIn(scope)
    }

    private fun setCurrentItem(map: Map<String, Event>) {
        synchronized(currentPrograms) { currentPrograms.putAll(map) }
    }

    private fun handleEvent(event: PollingEvent) {
        when (event) {
            is PollingEvent.StartTimer -> start(event.secondsInterval, event.lightScheduleEndpoint)
            is PollingEvent.StopTimer -> stop()
            is PollingEvent.RequestChangeProgramm -> sendChangeProgram(
                event.channelId,
                event.endpoint
            )
            else -> Unit
        }
    }

    private fun start(secondInterval: Int, endPoint: String) {
        if (isStarted) return
        isStarted = true
        this.secondInterval = secondInterval
        Timber.d("-------------------------> Start Timer: interval ${this.secondInterval} seconds")
        scope = CoroutineScope(Dispatchers.Default)
        // For example, an interval of 30 gives 30000 ms; the fetch runs before the first delay, so
        // the first poll is immediate.
        val delay = TimeUnit.SECONDS.toMillis(secondInterval.toLong())
        scope.launch {
            while (isStarted) {
                calculateChangeProgramOrSendProgress(endPoint)
                delay(delay)
            }
        }
    }

    private suspend fun calculateChangeProgramOrSendProgress(endPoint: String) {
        val result = getLightSchedule.execute(GetLightSchedule.Params(endPoint, false))
        if (result.isSuccessful()) {
            val value = result.value
            value.forEach {
                // Reads the event stored from the previous poll, not the freshly fetched one, so a
                // channel whose stored event has ended triggers a program change.
                val currentItem = synchronized(currentPrograms) { currentPrograms[it.key] }
                if (currentItem != null && currentItem.isCurrentEvent()) {
                    sendNewProgress(it.key, currentItem)
                } else {
                    sendChangeProgram(it.key, endPoint)
                }
            }
            // Stored only after the loop, so the comparisons above use the prior snapshot;
            // channels absent from this result keep their old entries.
            setCurrentItem(value)
        }
    }

    private fun sendNewProgress(channelId: String, currentEvent: Event) {
        // Each send runs in its own detached scope, so the cancel in stop does not reach it; the
        // isStarted check below drops progress computed after a stop.
        CoroutineScope(Dispatchers.Default).launch {
            val progress = currentEvent.calculateCurrentProgress()
            if (!isStarted) return@launch
            eventBus.invokeEvent(PollingEvent.ScheduleChangeProgress(channelId, progress))
            Timber.d("-------------------------> Change progress $channelId: ${currentEvent.title} - progress: $progress")
        }
    }

    private fun sendChangeProgram(channelId: String, endPoint: String) {
        CoroutineScope(Dispatchers.Default).launch {
            // Fetches the schedule again rather than reusing the caller's result; a failed fetch
            // or an unknown channel sends nothing and leaves the map unchanged.
            val result = getLightSchedule.execute(GetLightSchedule.Params(endPoint, false))
            val currentEvent = if (result.isSuccessful()) {
                result.value[channelId]
            } else null
            if (currentEvent != null) {
                Timber.d(
                    "-------------------------> Change program $channelId: ${currentEvent.title} - " +
                            "${currentEvent.timeInterval} - " +
                            "progress: ${currentEvent.calculateCurrentProgress()}"
                )
                eventBus.invokeEvent(
                    PollingEvent.ScheduleChangeProgram(
                        channelId,
                        currentEvent,
                        currentEvent.calculateCurrentProgress()
                    )
                )
                // Updated after emitting, so the next poll treats this event as current.
                synchronized(currentPrograms) { currentPrograms[channelId] = currentEvent }
            }
        }
    }

    private fun stop() {
        // Returns early when not running, so a stop before any start never cancels the initial
        // scope.
        if (!isStarted) return
        isStarted = false
        Timber.d("-------------------------> Stop Timer")
        scope.cancel()
    }

}
