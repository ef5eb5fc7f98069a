/*
 * Backs an audio item screen by loading the item, its parent program's podcast info, recommended
 * programs and a channel colour, and publishing each result through LiveData that views attach to
 * with the observe methods. getAudioItem is the main path: it fetches the item, then the program
 * info, turns the program's dfp data into partial ad info, and maps the item with an ad URL and
 * its download entry. Download operations come from RaiDownloadDelegateImpl, which receives the
 * tracker when the object is built.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.audio

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMightLike
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToAudioItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.might_like.maptoUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItemAndSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAdvInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAodAdvUrl
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioItemViewModel(

    private val apiHelper: ApiHelperInterface,
    private val getAudioItemAndSeek: GetAudioItemAndSeek,
    private val getChannelsInfo: GetChannelsInfo,
    private val getMightLike: GetMightLike,
    private val getProgramInfo: GetProgramInfoAndSeek,
    private val downloadTracker: RaiDownloadTracker

) : ViewModel(), KoinComponent, RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    /**
     * Moves from OnLoading to OnSuccess or OnError for each getAudioItem call; getCachedAudioItem
     * reads only the success case.
     */
    private val audioItemLiveData: MutableLiveData<ViewState<AudioItemUI>> = MutableLiveData()
    /**
     * Has no observe method and is read only through getPodcastInfo; it is posted only when the
     * program lookup succeeds with non-null podcastInfo, so a failed lookup keeps any earlier
     * value.
     */
    private val programItemLiveData: MutableLiveData<PodcastInfo> = MutableLiveData()
    private val programAudioLivedata: MutableLiveData<ViewState<List<ProgramItemUI>>> = MutableLiveData()
    private val channelColorLivedata : MutableLiveData<String> = MutableLiveData()

    private val commonConfiguration : CommonConfiguration by inject()
    /**
     * Resolved from Koin on first access, which happens only while building ad info.
     */
    private val versionName by lazy { get<String>(named("version_name")) }
    private val playerUtilsInterface : PlayerUtilsInterface by inject()

    init {
        // Passes the injected tracker to the delegate so that its download methods have a tracker
        // to use.
        setRaiDownloadTracker(downloadTracker)
    }

    fun observeAudioItemLiveData(lifecycleOwner: LifecycleOwner, observer : Observer<ViewState<AudioItemUI>>) {
        audioItemLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Attaches to the recommendations list filled by getMightLike, not to the podcast info.
     */
    fun observeProgramItemLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<ProgramItemUI>>>) {
        programAudioLivedata.observe(lifecycleOwner, observer)
    }

    fun observeChannelColor(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        channelColorLivedata.observe(lifecycleOwner, observer)
    }

    fun getCachedAudioItem(): AudioItemUI? {
        // Returns null before the first load, while loading, and after an error.
        return (audioItemLiveData.value as? ViewState.OnSuccess)?.value
    }

    fun getPodcastInfo(): PodcastInfo? {
        return programItemLiveData.value
    }

    fun getAudioItem(pathId: String, parentPathId: String, logged: Boolean, context: Context) {
        // Posted before the coroutine starts so observers see loading before any result.
        audioItemLiveData.postValue(ViewState.OnLoading)
        // Each call starts its own coroutine, so results of overlapping calls are posted in the
        // order they finish.
        CoroutineScope(Dispatchers.IO).launch {
            val result = getAudioItemAndSeek.execute(GetAudioItemAndSeek.Params(pathId, parentPathId, apiHelper.getSeekUrl(), logged))
            if (result.isSuccessful()) {
                // Runs only after the item loads; if this lookup fails, the item is still shown,
                // only without ad info.
                val resultInfo = getProgramInfo.execute(GetProgramInfoAndSeek.Params(parentPathId, apiHelper.getSeekByParentUrl()))
                // Stays null when the lookup fails, podcastInfo is null or dfp is null.
                val partialAdvInfo = if(resultInfo.isSuccessful()) {
                    resultInfo.value.podcastInfo?.let {
                        programItemLiveData.postValue(it)
                        it.dfp?.let {
                            it.buildPartialAdvInfo(playerUtilsInterface.getStoreUrl(), context, versionName, commonConfiguration)
                        }
                    }
                } else null

                //fill ui element
                result.apply {
                    // With no ad info the ad URL is an empty string; the download entry is looked
                    // up by the item's uniqueName.
                    audioItemLiveData.postValue(
                            ViewState.OnSuccess(
                                    value.mapToAudioItem(
                                            partialAdvInfo?.let{it.buildPartialAodAdvUrl(value)} ?: "",
                                            downloadTracker.getDownloadItem(result.value.uniqueName)
                                    )
                            )
                    )
                }
            } else {
                // The program lookup is skipped, and the podcast info keeps its earlier value.
                audioItemLiveData.postValue(ViewState.OnError(result.error))
            }
        }
    }

    /**
     * Runs on the caller's thread with no coroutine; the first channel whose main channel name
     * equals channelName exactly wins.
     */
    fun getChannelColor(channelName: String) {
        val result = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false))
        if (result.isSuccessful()) {
            val selectedChannel = result.value.channelList.firstOrNull {
                it.mainChannel?.name == channelName
            }

            // Nothing is posted when the fetch fails, no channel matches or hexColor is null, so
            // observers keep the earlier colour.
            selectedChannel?.let {
                it.mainChannel?.hexColor?.let {
                    channelColorLivedata.postValue(it)
                }
            }
        }
    }

    /**
     * Unlike getAudioItem, posts no loading state; observers receive only the mapped list or the
     * error.
     */
    fun getMightLike(genres: List<String>, subGenres: List<String>, people: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = getMightLike.execute(GetMightLike.Params(apiHelper.getReccomUrl(), genres, subGenres, people))
            if (result.isSuccessful()) {
                programAudioLivedata.postValue(ViewState.OnSuccess(result.value.maptoUI()))
            } else {
                programAudioLivedata.postValue(ViewState.OnError(result.error))
            }
        }
    }
}
