/*
 * Loads one channel's schedule for a day and publishes it as a view state, and separately saves or
 * removes event reminders. getPalinsestoByDay fetches the channel list first and stops with an
 * error state if that fails. It then fetches the day's schedule and the saved reminder ids, and
 * maps each event to a UI model with them. Results reach views only through eventsLiveData, via
 * observeEventsLiveData, while saveOrRemoveReminder publishes nothing.
 */
package it.evrinex.raiplaysound.player.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetPalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.utils.ext.mapToUi
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerPalinsestoViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getPalinsestoByDay: GetPalinsestoByDay,
    private val saveOrRemoveReminder: SaveOrRemoveReminder,
    private val getChannelsInfo: GetChannelsInfo,
    private val getRemindersSet: GetRemindersSet
) : ViewModel() {

    /**
     * This stays private and mutable so only this class posts states, and it holds no value until
     * the first load ends.
     */
    private val eventsLiveData = MutableLiveData<ViewState<List<AbstractEventUI>>>()

    fun observeEventsLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractEventUI>>>) = eventsLiveData.observe(lifecycleOwner, observer)

    fun getPalinsestoByDay(channelId: String, day: String) {
        // The work runs on the IO dispatcher, so every state is delivered with postValue, which
        // may be called off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val channelsInfoState = getChannelsInfo.execute(
                GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false)
            )
            if (!channelsInfoState.isSuccessful()) {
                eventsLiveData.postValue(ViewState.OnError(channelsInfoState.getError()))
                // A failed channel list ends the load here, so neither the schedule nor the
                // reminders are requested.
                return@launch
            }
            val channelsInfoResult = channelsInfoState.getValue()
            // The channel is matched by its schedule URL against the given channel id
            val audioChannel = channelsInfoResult.channelList.firstOrNull {
                it.mainChannel?.scheduleUrl == channelId
            }

            // When no channel matches, audioChannel stays null, and the schedule is still fetched
            // and mapped with that null.
            val palinsestoResult = getPalinsestoByDay.execute(apiHelper.getPalinsestoByDay(channelId, day))
            val remindersListResult = getRemindersSet.execute(Unit)
            // A failed reminders lookup falls back to an empty set, so events map as if none had a
            // reminder and the failure is not reported.
            val remindersList: Set<String> = if (remindersListResult.isSuccessful()) {
                remindersListResult.getValue()
            } else mutableSetOf()
            // Once channel info has loaded, only the schedule result decides between success and
            // error; channel info and reminders just enrich each mapped event.
            if (palinsestoResult.isSuccessful()) {
                val palinsestoObject = palinsestoResult.getValue()
                eventsLiveData.postValue(ViewState.OnSuccess(palinsestoObject.events.map { event -> event.mapToUi(remindersList, audioChannel, day) }))
            } else {
                eventsLiveData.postValue(ViewState.OnError(palinsestoResult.getError()))
            }
        }
    }

    fun saveOrRemoveReminder(id: String, save: Boolean) {
        // This is launched on a new scope rather than viewModelScope, so clearing the ViewModel
        // does not cancel it, and its result is ignored.
        CoroutineScope(Dispatchers.IO).launch {
            saveOrRemoveReminder.execute(SaveOrRemoveReminder.Params(id, save))
        }
    }
}
