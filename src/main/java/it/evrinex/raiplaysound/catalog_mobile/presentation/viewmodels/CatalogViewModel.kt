/*
 * Backs the mobile catalog screens by loading menus, turning a single audio item into a download
 * request and assembling player-opening requests. Each result goes into its own LiveData, which
 * screens subscribe to through the matching observe method. Menu, audio-info and player work runs
 * in IO-dispatcher coroutines and hands results back with postValue, so observers see them on the
 * main thread some time after the call returns. The public mutable fields hold navigation and
 * selection state that screens read and write directly, and the init block passes the download
 * tracker to setRaiDownloadTracker before any other method can run.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels

import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.data.mapper.mapToDownloadableItem
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.GetPowerModeUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.SavePowerModeUserChoice
import it.evrinex.raiplaysound.catalog_core.presentation.viewmodels.BaseCatalogViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.player.OpenPlayerInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CleanLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * getChannelsInfo and downloadTracker are plain constructor parameters, not fields: the first only
 * reaches the base class and the second is used only in init.
 */
class CatalogViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getMenu: GetMenu,
    private val getAudioItem: GetAudioItem,
    private val getOutputUrl: GetOutputUrl,
    private val loadSettingStreamingWifi: LoadSettingStreamingWifi,
    private val loadSettingDownloadWifi: LoadSettingDownloadWifi,
    private val savePowerModeUserChoiceUC: SavePowerModeUserChoice,
    private val getPowerModeUserChoiceUC: GetPowerModeUserChoice,
    private val removeAlarmClock: RemoveAlarmClock,
    private val cleanLocalSeek: CleanLocalSeek,
    getChannelsInfo: GetChannelsInfo,
    downloadTracker: RaiDownloadTracker
) : BaseCatalogViewModel(apiHelper, getChannelsInfo), RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    /**
     * Holds the latest menu load outcome, success or error; getCurrentMenu returns items only
     * while this is a success, so an error after a success hides the earlier items.
     */
    private val menuLiveData = MutableLiveData<ViewState<List<MenuItemUI>>>()
    /**
     * In the pair, the Boolean is the download-over-Wi-Fi setting and the item is the mapped
     * download.
     */
    private val downloadAudioLiveData = MutableLiveData<ViewState<Pair<Boolean, RaiDownloadItem>>>()
    /**
     * Not wrapped in ViewState because only successes are posted; a failed setting load posts
     * nothing.
     */
    private val openPLayerLiveData = MutableLiveData<OpenPlayerInfo>()
    /**
     * No method here reads or changes it, so its contents are decided entirely by callers.
     */
    var menuStack: LinkedList<Int> = LinkedList()

    /**
     * These four keep a podcast screen's fragment, scroll position and multi-selection on the view
     * model; this class never reads them.
     */
    var currentPodcastFragment: String = ""
    var currentPodcastScrollPos: Int = 0
    var currentPodcastSelectedItems: SparseBooleanArray? = null
    var currentPodcastSelectMode: Boolean = false

    /**
     * Like the podcast fields, these are only stored here for screens to share.
     */
    var currentDaySelected: DayUI? = null
    var goToDowload: Boolean = false
    var currentIdSelected = 0

    init {
        setRaiDownloadTracker(downloadTracker)
    }

    fun observeMenuLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<MenuItemUI>>>) {
        menuLiveData.observe(lifecycleOwner, observer)
    }

    fun observeAudioLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<Pair<Boolean, RaiDownloadItem>>>) {
        downloadAudioLiveData.observe(lifecycleOwner, observer)
    }

    fun observeOpenPlayerLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<OpenPlayerInfo>) {
        openPLayerLiveData.observe(lifecycleOwner, observer)
    }

    // Menu items of the last successful load, null otherwise
    fun getCurrentMenu(): List<MenuItemUI>? =
        (menuLiveData.value as? ViewState.OnSuccess<List<MenuItemUI>>)?.value

    /**
     * Launches on a new CoroutineScope not tied to viewModelScope, so the load is not cancelled
     * when the view model is cleared, and overlapping calls each post, the last one winning.
     */
    fun getMenu(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = getMenu.execute(url)
            if (response.isSuccessful())
                // Mapping to UI models happens on the IO thread, before the value is posted.
                menuLiveData.postValue(ViewState.OnSuccess(response.getValue()!!.mapToUI()))
            else
                menuLiveData.postValue(ViewState.OnError(response.getError()))
        }
    }

    /**
     * Runs in order: fetch the audio item, then the download Wi-Fi setting, then resolve the
     * output URL, then map to a download item at the given resolution.
     */
    fun getAudioInfo(pathId: String, resolution: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val audioResponse = getAudioItem.execute(pathId)
            val wifiResponse = loadSettingDownloadWifi.execute(Unit)
            if (audioResponse.isSuccessful() && wifiResponse.isSuccessful()) {
                // A missing downloadableAudio or url becomes an empty string, which still goes
                // through getMediapolisUrl and getOutputUrl instead of ending the call here.
                val outputUrlResponse = getOutputUrl.execute(apiHelper.getMediapolisUrl(audioResponse.getValue()!!.downloadableAudio?.url ?: ""))
                if (outputUrlResponse.isSuccessful()) {
                    val downloadItem =
                        audioResponse.getValue()!!.mapToDownloadableItem(
                            outputUrlResponse.getValue()!!.url,
                            resolution
                        )
                    // Example: setting true and a resolved URL post OnSuccess(Pair(true, item)).
                    downloadAudioLiveData.postValue(ViewState.OnSuccess(Pair(wifiResponse.getValue()!!, downloadItem)))
                }
                else {
                    // Reached when the audio item and setting loaded but the output URL did not.
                    downloadAudioLiveData.postValue(ViewState.OnError(outputUrlResponse.getError()))
                }
            }
            else {
                // This branch also runs when only the Wi-Fi setting failed, and the error comes
                // from whichever response failed, the audio one first.
                downloadAudioLiveData.postValue(ViewState.OnError(if (audioResponse.isSuccessful()) wifiResponse.getError() else audioResponse.getError()))
            }
        }
    }

    /**
     * Only the streaming Wi-Fi setting is loaded; the other arguments pass straight into
     * OpenPlayerInfo.
     */
    fun openPlayer(
        playerType: String,
        mediaItemId: String = "",
        mediaItemTitle: String = "",
        mediaItemSubtitle: String = "",
        mediaItemImage: String = "",
        mediaItemPathId: String = "",
        parentId: String = "",
        parentPathId: String = "",
        parentName: String = "",
        parentType: String = "",
        positionToStart: Int = 0,
        contextDfp: Dfp? = null,
        day: String? = null,
        timeInterval: String = "",
        trackInfo: TrackInfo?,
        forceUpdate: Boolean = false,
        oldLoad: Boolean = true
    ) {

        // Same detached IO scope as getMenu, so the request survives the view model being cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val response = loadSettingStreamingWifi.execute(Unit)
            // With no else branch, a failed setting load posts nothing and no player opens.
            if (response.isSuccessful())
                // OpenPlayerInfo takes title, subtitle and image before id and pathId, unlike this
                // method's parameter order; a null day becomes today's date from DateTimeUtils.
                openPLayerLiveData.postValue(
                    OpenPlayerInfo(
                        playerType,
                        mediaItemTitle,
                        mediaItemSubtitle,
                        mediaItemImage,
                        mediaItemId,
                        mediaItemPathId,
                        parentId,
                        parentPathId,
                        parentName,
                        parentType,
                        positionToStart,
                        day ?: DateTimeUtils.getToday(),
                        contextDfp,
                        forceUpdate,
                        response.getValue()!!,
                        timeInterval,
                        trackInfo,
                        oldLoad
                    )
                )
        }
    }

    /**
     * Fire-and-forget: no result or error is reported back.
     */
    fun removeAlarmClock() {
        CoroutineScope(Dispatchers.IO).launch {
            removeAlarmClock.execute(Unit)
        }
    }

    // SAVE POWER MODE ACTION
    fun savePowerModeUserChoice(notShowAgain: Boolean) {
        // Runs synchronously on the caller's thread, unlike the coroutine-based methods.
        savePowerModeUserChoiceUC.execute(notShowAgain)
    }

    /**
     * A failed read of the stored choice gives false, so the dialog is not shown.
     */
    fun canShowPowerModeDialog(): Boolean {
        val response = getPowerModeUserChoiceUC.execute(Unit)
        return if (response.isSuccessful()) response.getValue()!! else false
    }

    fun cleanLocalSeek() {
        // Unlike the others, uses viewModelScope on the Default dispatcher, so the work is
        // cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            cleanLocalSeek.execute(Unit)
        }
    }
}
