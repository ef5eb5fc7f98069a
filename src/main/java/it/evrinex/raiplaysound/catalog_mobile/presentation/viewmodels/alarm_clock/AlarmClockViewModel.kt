/*
 * Drives an alarm-clock screen by loading the channel list and the stored alarm, and by saving or
 * removing that alarm through the injected use cases. getChannel fetches the channels on an IO
 * coroutine and posts a success or error ViewState. It then chains into loadAlarmClock, which
 * posts the stored alarm or a default one to a second LiveData. The screen keeps its selections in
 * public mutable fields, and saveAlarmClock reads them. The alert-choice methods run synchronously
 * on the caller's thread, while the other methods launch their own IO coroutines and use
 * postValue.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.alarm_clock

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock.AlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.GetAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.LoadAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.maptoAlarmClock
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmClockViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelsInfo: GetChannelsInfo,
    private val saveAlarmClock: SaveAlarmClock,
    private val loadAlarmClock: LoadAlarmClock,
    private val removeAlarmClock: RemoveAlarmClock,
    private val saveAlarmClockAlertUserChoice: SaveAlarmClockAlertUserChoice,
    private val getAlarmClockAlertUserChoice: GetAlarmClockAlertUserChoice

) : ViewModel() {

    /**
     * Set from the first channel's main channel on each successful getChannel call. It stays null
     * before that or when that channel has no main channel, and defaultAlarmClock then uses an
     * empty name.
     */
    private var firstChannelElement: String? = null
    private val channelsLiveData = MutableLiveData<ViewState<List<PlayerOption>>>()
    private val alarmClockSharePrefLiveData = MutableLiveData<AlarmClock>()
    var lastTabIndexSelected = 0
    var lastTabIdSelected = -1
    /**
     * saveAlarmClock reads channelSelected and daySelected, so the screen must set both before it
     * saves.
     */
    var channelSelected = ""
    var daySelected: MutableList<Int> = arrayListOf()

    fun observeChannelLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<PlayerOption>>>)
    {
        channelsLiveData.observe(lifecycleOwner, observer)
    }

    fun observeAlarmClockSharePrefLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<AlarmClock>
    ) {
        alarmClockSharePrefLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * loadAlarmClock runs after either outcome, and only after firstChannelElement has been
     * assigned, so a fallback alarm carries the first channel name instead of an empty one.
     */
    fun getChannel() {
        CoroutineScope(Dispatchers.IO).launch {

            val state = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false))
            if (state.isSuccessful()) {
                firstChannelElement =  state.getValue().channelList.first().mainChannel?.name
                channelsLiveData.postValue(
                    ViewState.OnSuccess(state.getValue().channelList.maptoAlarmClock())
                )
            } else {
                channelsLiveData.postValue(
                    ViewState.OnError(state.getError())
                )
            }
            loadAlarmClock()
        }
    }

    fun loadAlarmClock() {
        CoroutineScope(Dispatchers.IO).launch {
                val state = loadAlarmClock.execute(Unit)
            // If the read fails, nothing is posted and observers keep their last value. A null
            // result, or an alarm whose channelName is empty, is replaced by defaultAlarmClock().
            if(state.isSuccessful()){
                alarmClockSharePrefLiveData.postValue(
                        state.getValue()?.takeIf { it.channelName.isNotEmpty() } ?: defaultAlarmClock()
                )
            }
        }
    }

    fun saveAlarmClock(
            hour: String,
            minute: String
    ) {

        CoroutineScope(Dispatchers.IO).launch {
            // The Params are built inside the coroutine, so they use the field values as they are
            // when the coroutine runs. Any change made between the call and that moment is saved.
            saveAlarmClock.execute(SaveAlarmClock.Params(channelSelected, hour, minute, daySelected))
        }
    }

    fun removeAlarmClock()
    {
        CoroutineScope(Dispatchers.IO).launch {
            removeAlarmClock.execute(Unit)
            // After the removal, observers receive the default alarm, which resets the screen to
            // the first channel with no time and no days.
            alarmClockSharePrefLiveData.postValue(
                    defaultAlarmClock()
            )
        }

    }

    private fun defaultAlarmClock() = AlarmClock(
            channelName= firstChannelElement ?: "",
            hour = "",
            minutes = "",
            daySelected = emptyList()
    )

    /**
     * Unlike the other actions, this runs on the caller's thread with no coroutine.
     */
    fun saveAlarmManagerAlertChoice(notShowAgain: Boolean) {
        saveAlarmClockAlertUserChoice.execute(notShowAgain)
    }

    /**
     * Returns the stored value when the read succeeds and false on any failure, so a failed read
     * hides the dialog.
     */
    fun canShowAlertDialog()  : Boolean{
        val state = getAlarmClockAlertUserChoice.execute(Unit)
        if (state.isSuccessful()) {
            return state.getValue()
        }
        return false
    }
}
