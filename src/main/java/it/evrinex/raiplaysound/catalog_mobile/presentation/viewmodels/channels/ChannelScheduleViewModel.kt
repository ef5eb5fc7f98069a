/*
 * Loads a channel's schedule in three stages and publishes each through LiveData as a ViewState.
 * getScheduleDaysUrl reads the channel page to get the all-days URL and the track info.
 * loadAllEventsDay fetches the ScheduleDays for that URL. getDayEvents then builds one day's
 * events from the cached ScheduleDays, the channels info and the saved reminders, and adds
 * download data to past events. scheduleDayLiveData acts as shared state: getDayList and
 * getDayEvents read its current value, so they return nothing useful until a successful
 * loadAllEventsDay result has been applied.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.ScheduleDays
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetScheduleDays
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Download-related members come from RaiDownloadDelegateImpl through Kotlin class delegation, and
 * the injected tracker is also used directly when adding download data to events.
 */
class ChannelScheduleViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelPageInfo: GetChannelPageInfo,
    private val getScheduleDays: GetScheduleDays,
    private val getChannelsInfo: GetChannelsInfo,
    private val saveOrRemoveReminder: SaveOrRemoveReminder,
    private val getRemindersSet: GetRemindersSet,
    private val getAudioItem: GetAudioItem,
    private val downloadTracker: RaiDownloadTracker
): ViewModel(), RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    private val scheduleDayUrlLiveData = MutableLiveData<ViewState<String>>()
    /**
     * Besides notifying observers, this holds the last loaded ScheduleDays that getDayList and
     * getDayEvents read through its value.
     */
    private val scheduleDayLiveData = MutableLiveData<ViewState<ScheduleDays>>()
    private val eventDayLiveData = MutableLiveData<ViewState<List<AbstractEventUI>>>()
    private val trackInfoLiveData = MutableLiveData<TrackInfo?>()

    init {
        // Passes the injected tracker to the delegate implementation when the ViewModel is built.
        setRaiDownloadTracker(downloadTracker)
    }

    fun observeScheduleDaysUrl(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<String>>) {
        scheduleDayUrlLiveData.observe(lifecycleOwner, observer)
    }

    fun observeEventDaysLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewState<List<AbstractEventUI>>>
    ) {
        eventDayLiveData.observe(lifecycleOwner, observer)
    }

    fun observeTrackInfo(lifecycleOwner: LifecycleOwner, observer: Observer<TrackInfo?>) {
        trackInfoLiveData.observe(lifecycleOwner, observer)
    }

    //Load the schedule days url and the track info of the channel page
    fun getScheduleDaysUrl(url: String) {
        scheduleDayUrlLiveData.postValue(ViewState.OnLoading)
        // Each call starts a new IO scope that is not tied to the ViewModel's lifecycle, so
        // results are sent with postValue from the background thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = getChannelPageInfo.execute(url)
            if (result.isSuccessful()) {
                scheduleDayUrlLiveData.postValue(
                    ViewState.OnSuccess(apiHelper.getAllDaysUrl(result.getValue().schedule?.absolutePath))
                )
                // Track info is posted only on success, and may be null; on failure
                // trackInfoLiveData keeps its previous value.
                trackInfoLiveData.postValue(result.getValue().trackInfo)
            } else {
                scheduleDayUrlLiveData.postValue(
                    ViewState.OnError(
                        result.getError()
                    )
                )
            }
        }
    }

    //Observe all events day
    fun observeEventsDayLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewState<ScheduleDays>>
    ) {
        scheduleDayLiveData.observe(lifecycleOwner, observer)
    }

    //Load all events day
    fun loadAllEventsDay(url: String) {
        // Unlike getScheduleDaysUrl, no OnLoading is posted here, so observers see only the
        // success or error state.
        CoroutineScope(Dispatchers.IO).launch {
            val result = getScheduleDays.execute(url)

            if (result.isSuccessful()) {
                result.getValue().apply {
                    scheduleDayLiveData.postValue(
                        ViewState.OnSuccess(this)
                    )
                }
            } else {
                // The error from the result is dropped and replaced by a Throwable with a fixed
                // message.
                scheduleDayLiveData.postValue(
                    ViewState.OnError(
                        Throwable("GetScheduleDays use case failed")
                    )
                )
            }
        }
    }

    //Map Day UIList from scheduleDay object
    fun getDayList(): List<DayUI> {
        // When the cached state is loading, an error or not yet set, this returns an empty list.
        return if (scheduleDayLiveData.value is ViewState.OnSuccess<*>) {
            (scheduleDayLiveData.value as ViewState.OnSuccess<ScheduleDays>).value.mapToDayList()
        } else {
            listOf()
        }
    }

    //start day events retrieval
    fun getDayEvents(day: String) {
        CoroutineScope(Dispatchers.IO).launch {
            //find channels info
            eventDayLiveData.postValue(ViewState.OnLoading)
            val channelsInfoResult = getChannelsInfo.execute(
                GetChannelsInfo.Params(
                    apiHelper.getDiretteUrl(),
                    false
                )
            )

            // The check reads value, not the queued post, so a schedule posted but not yet applied
            // on the main thread counts as missing. If either condition fails, the else branch
            // posts an empty success instead of an error.
            if (scheduleDayLiveData.value is ViewState.OnSuccess<*>
                && channelsInfoResult.isSuccessful()
            ) {

                val remindersSetResult = getRemindersSet.execute(Unit)
                // If reminders cannot be read, an empty set goes to the mapper so the day's events
                // are still shown.
                val remindersSet =
                    if (remindersSetResult.isSuccessful())
                        remindersSetResult.getValue()
                    else
                        mutableSetOf()

                //map the received raw data to fill a list of AbstractEventUI objects
                val list = (scheduleDayLiveData.value as ViewState.OnSuccess<ScheduleDays>).value.mapToDayEventsList(
                    day,
                    channelsInfoResult.getValue(),
                    remindersSet
                )

                // Only PastEventUI items are changed, in place, and each one makes its own
                // getAudioItem call one after another on this coroutine.
                list.forEach {
                    if (it is PastEventUI) {
                        val item = downloadTracker.getDownloadItem(it.id)
                        // With no tracker item, the event gets NOT_DOWNLOADED, a size of 0 and a
                        // progress of 0f.
                        it.downloadState = item?.state?.name ?: RaiDownloadState.NOT_DOWNLOADED.name
                        it.downloadSizeMb = item?.downloadSizeMb ?: 0
                        it.downloadProgress = item?.downloadProgress ?: 0f

                        val audioItem = getAudioItem.execute(it.pathId)
                        // When the lookup fails, uniqueName keeps whatever value the mapper gave
                        // it.
                        if (audioItem.isSuccessful())
                            it.uniqueName = audioItem.getValue().uniqueName
                    }
                }

                eventDayLiveData.postValue(
                    ViewState.OnSuccess(
                        list
                    )
                )
            } else {
                // Observers cannot tell a failed load from a day that has no events, because both
                // end with an empty list.
                eventDayLiveData.postValue(
                    ViewState.OnSuccess(
                        emptyList()
                    )
                )
            }
        }
    }

    fun saveOrRemoveReminder(id: String, save: Boolean) {
        // The call runs in the background without waiting for it: its result is ignored and no
        // LiveData is updated, so the screen must show the new reminder state itself.
        CoroutineScope(Dispatchers.IO).launch {
            saveOrRemoveReminder.execute(
                SaveOrRemoveReminder.Params(
                    id,
                    save
                )
            )
        }
    }
}
