/*
 * Loads a program page on a background IO coroutine and publishes the results through four
 * LiveData streams, which views subscribe to through the observe methods. Set pathId, then call
 * getProgramInfo first. It fetches the program, then the channel list, builds optional advertising
 * info, posts the mapped page and its content list, and finally fetches the on-air item. The later
 * calls read the successful program state cached in programInfoLiveData and the channelInfo saved
 * by that load: getProgramFromFilter, getMoreInfo, getContextDfp and needShowTooltip. Follow
 * handling comes from FollowCrudViewModel, and download handling is delegated to
 * RaiDownloadDelegateImpl.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramFromFilter
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowProgramPageTooltip
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.integrate
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPresentation
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogContacts
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogDescription
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogPresenter
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogSocial
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogTime
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramInfoUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAirItem
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import it.evrinex.raiplaysound.core.presentation.FollowCrudViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.player_core.media.service.library.model.PartialAdvInfoBuilder
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAdvInfo
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The six follow and push-subscription use cases are passed straight to FollowCrudViewModel. Only
 * the program, channel, on-air, tracker and tooltip dependencies are kept as properties here.
 */
class ProgramViewModel constructor(
    private val apiHelper: ApiHelperInterface,
    private val getProgramInfo: GetProgramInfoAndSeek,
    private val getProgramFromFilter: GetProgramFromFilter,
    private val getOnAir: GetOnAir,
    private val getChannelsInfo: GetChannelsInfo,
    getFollows: GetFollows,
    insertFollow: InsertFollow,
    deleteFollow: DeleteFollow,
    getFollowsByUname: GetFollowsByUname,
    subscribeFollowedContent: SubscribeFollowedContent,
    unsubscribeFollowedContent: UnsubscribeFollowedContent,
    private val downloadTracker: RaiDownloadTracker,
    private val needShowProgramPageTooltip: NeedShowProgramPageTooltip
) : FollowCrudViewModel(
    apiHelper, insertFollow, deleteFollow, getFollowsByUname, getFollows, subscribeFollowedContent, unsubscribeFollowedContent
), RaiDownloadDelegate by RaiDownloadDelegateImpl() {
    /**
     * Hands the tracker to the delegate at construction, so delegated download calls have it
     * before any view uses them.
     */
    init {
        setRaiDownloadTracker(downloadTracker)
    }
    /**
     * Besides feeding the view, this stream is the cache that the getCached methods, getMoreInfo,
     * getContextDfp and the tooltip check read back from.
     */
    private val programInfoLiveData = MutableLiveData<ViewState<ProgramInfoUI>>()
    private val tooltipLiveData = MutableLiveData<Boolean>()
    private val liveItemLiveData = MutableLiveData<OnAirItem>()
    /**
     * Holds the visible content list, which is replaced both by a full page load and by each
     * filter request.
     */
    private val updateResultLiveData =  MutableLiveData<ViewState<List<AbstractItemUI>>>()
    fun observeProgramInfo(owner: LifecycleOwner, observer: Observer<ViewState<ProgramInfoUI>>) =
        programInfoLiveData.observe(owner, observer)
    fun observeNeedShowTooltip(owner: LifecycleOwner, observer: Observer<Boolean>) =
        tooltipLiveData.observe(owner, observer)
    fun observeLiveItem(owner: LifecycleOwner, observer: Observer<OnAirItem>) =
        liveItemLiveData.observe(owner, observer)
    fun observeUpdateResult(owner: LifecycleOwner, observer: Observer<ViewState<List<AbstractItemUI>>>) =
        updateResultLiveData.observe(owner, observer)

    /**
     * Set only by getProgramInfo, and left null when the channel fetch fails; getMoreInfo uses it
     * to look up the program's main channel.
     */
    private var channelInfo: ChannelsInfo? = null

    /**
     * The safe casts make this return null while loading, after an error, or before any load has
     * finished.
     */
    fun getCachedPodcastInfo() = (((programInfoLiveData.value) as? ViewState.OnSuccess<*>)
        ?.value as? ProgramInfoUI)
        ?.podcastInfo
    fun getCachedFilters() = (((programInfoLiveData.value) as? ViewState.OnSuccess<*>)
        ?.value as? ProgramInfoUI)
        ?.filterEntity
    /**
     * getProgramInfo reads this, so it must be assigned before that call or the lateinit access
     * throws.
     */
    lateinit var pathId: String
    /**
     * Records which path the current list came from: the program's pathId after a full load, or
     * the filter's pathId after a successful filter request.
     */
    var currentListPathId : String? = null
    var currentTabIndex = 0
    var setSelected: String? = null
    var tabsSelectedSet: MutableMap<String, String> = mutableMapOf()
    /**
     * Every post uses postValue because the work runs off the main thread. Only a failed program
     * fetch posts OnError; a failed channel fetch is tolerated and just leaves channelInfo null.
     */
    fun getProgramInfo(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            programInfoLiveData.postValue(ViewState.OnLoading)
            val result = getProgramInfo.execute(GetProgramInfoAndSeek.Params(pathId, apiHelper.getSeekByParentUrl()))
            if (result.isSuccessful()) {
                val channelsInfoResult = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false))
                channelInfo = if (channelsInfoResult.isSuccessful()) channelsInfoResult.getValue() else null
                // Takes the index of the first active tab. If no tab is active, find returns null
                // and indexOf gives -1; for tabs [inactive, active, active] the index is 1.
                currentTabIndex = result.getValue().tabMenu.indexOf(result.getValue().tabMenu.find { it.active })
                var dfpBuilder: PartialAdvInfoBuilder? = null
                // An advertising builder is made only when the podcast carries dfp data; otherwise
                // null goes to both mappers.
                if (result.getValue().podcastInfo?.dfp != null) {
                    dfpBuilder = result.getValue().podcastInfo?.dfp?.buildPartialAdvInfo(
                        playerUtilsInterface.getStoreUrl(),
                        context,
                        versionName,
                        commonConfiguration
                    )
                }

                val programInfo = result.getValue().mapToPresentation(channelInfo, dfpBuilder)
                programInfoLiveData.postValue(ViewState.OnSuccess(programInfo))
                // Each content item is mapped together with its download entry, looked up by
                // uniqueName. A missing block or content list gives an empty list, not an error.
                updateResultLiveData.postValue(ViewState.OnSuccess(
                    result.getValue().block?.contentItems?.map { it.mapToPresentation(dfpBuilder, downloadTracker.getDownloadItem(it.uniqueName)) }?.toMutableList() ?: emptyList()))
                currentListPathId = pathId
                // Runs after both results are posted, so the page is shown before the on-air
                // request, which blocks this same coroutine.
                programInfo.integrate()
            } else {
                programInfoLiveData.postValue(ViewState.OnError(result.getError()))
            }
        }
    }

    /**
     * A failed on-air fetch passes null into the mapper's integrate overload, and whatever
     * liveItem that returns is posted.
     */
    private fun ProgramInfoUI.integrate() {
        val resultCurrentStreaming = getOnAir.execute(RaiPlaySoundConfiguration.getConfig()?.cms?.onAirUrl ?: "")
        val currentStreaming = if (resultCurrentStreaming.isSuccessful()) resultCurrentStreaming.getValue() else null
        liveItemLiveData.postValue(integrate(currentStreaming).liveItem)
    }

    /**
     * Only updateResultLiveData changes here. The advertising builder comes from the cached
     * program page, not from the filter result, so if that page is not in a success state the
     * items are mapped without one. No download entries are attached.
     */
    fun getProgramFromFilter(pathId: String, programPathId: String, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            updateResultLiveData.postValue(ViewState.OnLoading)
            val result = getProgramFromFilter.execute(GetProgramFromFilter.Params(pathId, apiHelper.getSeekByParentUrl(), programPathId))
            if (result.isSuccessful()) {
                var dfpBuilder: PartialAdvInfoBuilder? = null
                if (getCachedPodcastInfo()?.dfp != null) {
                    dfpBuilder = getCachedPodcastInfo()?.dfp?.buildPartialAdvInfo(
                        playerUtilsInterface.getStoreUrl(),
                        context,
                        versionName,
                        commonConfiguration
                    )
                }
                updateResultLiveData.postValue(ViewState.OnSuccess(
                    result.getValue().map { it.mapToPresentation(dfpBuilder) }))
                currentListPathId = pathId
            } else {
                updateResultLiveData.postValue(ViewState.OnError(result.getError()))

            }
        }
    }

    /**
     * Precondition: programInfoLiveData must hold OnSuccess, or the non-null assertion or the cast
     * throws. The result is empty when podcastInfo is null. Otherwise the description always comes
     * first, followed by time, presenters, social and contacts, each only when it has data.
     */
    fun getMoreInfo(context: Context) : List<AbstractDialogProgramItem>{
        val list =  ArrayList<AbstractDialogProgramItem>()

        val rawInfo = (programInfoLiveData.value!! as ViewState.OnSuccess).value.podcastInfo ?: return list
        // Picks the first channel whose main channel name equals the program's channel name. It is
        // null when channelInfo is null or nothing matches.
        val channelInfoItem= channelInfo?.channelList?.find {
            it.mainChannel?.name == rawInfo.channelResponse?.name
        }
        addDescriptionItem(rawInfo, list, channelInfoItem)
        addTimeItem(context, rawInfo, list)
        addPresenterItem(context, rawInfo, list)
        addSocialItem(context, rawInfo, list)
        addContactsItem(context, rawInfo, list)
        return list
    }

    private fun addContactsItem(context: Context, info: PodcastInfo, list: MutableList<AbstractDialogProgramItem>) {
        val contacts = info.contacts
        if (contacts !=null) {
            list.add(ProgramDialogContacts(context.getString(R.string.program_dialog_contacts_title), contacts))
        }
    }

    private fun addSocialItem(context: Context, info: PodcastInfo, list: MutableList<AbstractDialogProgramItem>) {
        // Mutates each social entry in place. It takes the icon from the config entry keyed by the
        // social's name, then from the "unknown" entry, else an empty string; a name missing from
        // the config therefore gets the "unknown" icon.
        val socialFromConfig = RaiPlaySoundConfiguration.getConfig()?.socials
        info.social.forEach { social ->
            social.url = socialFromConfig?.get(social.name)?.icon ?: socialFromConfig?.get("unknown")?.icon ?: ""
        }

        // The section is added only when at least one social entry exists.
        if (info.social.isNotEmpty()) {
            list.add(ProgramDialogSocial(context.getString(R.string.program_dialog_social_title), info.social))
        }
    }

    private fun addPresenterItem(context: Context, info: PodcastInfo, list: MutableList<AbstractDialogProgramItem>) {
        if (info.presenters.isNotEmpty()) {
            list.add(ProgramDialogPresenter(context.getString(R.string.program_dialog_presenter_title), info.presenters))
        }
    }

    private fun addTimeItem(context: Context, info: PodcastInfo, list: MutableList<AbstractDialogProgramItem>) {
        // isNotBlank also skips dates made only of whitespace.
        if (info.onAirDate.isNotBlank()) {
            list.add(ProgramDialogTime(context.getString(R.string.program_dialog_time_title), info.onAirDate))
        }
    }

    private fun addDescriptionItem(
        programInfo: PodcastInfo,
        list: MutableList<AbstractDialogProgramItem>,
        channelInfoItem: ChannelInfoItem?
    ) {
        val title = programInfo.title
        val imageUrl = programInfo.channelResponse?.logo ?: ""
        // A null colour stays null, because only a non-null blank value triggers the fallback
        // below.
        var hexColor: String? = programInfo.channelResponse?.hexColor
        // fall back to the main channel colour when the program's own is blank
        if (hexColor?.isBlank() == true) {
            hexColor = channelInfoItem?.mainChannel?.hexColor
        }
        val description = programInfo.description

        list.add(ProgramDialogDescription(title, imageUrl, hexColor, description))
    }

    /**
     * Returns null unless the program state is OnSuccess and has podcast info.
     */
    fun getContextDfp() : Dfp? {
        val rawInfo = ((programInfoLiveData.value as? ViewState.OnSuccess<*>)?.value as ProgramInfoUI?)?.podcastInfo
        return rawInfo?.dfp
    }

    private fun checkIfTooltipIsNeeded() : Boolean {
        val rawInfo = ((programInfoLiveData.value as? ViewState.OnSuccess<*>)?.value as ProgramInfoUI?)?.podcastInfo
        // The tooltip applies only when the podcast type equals this exact string; any other type,
        // or no cached success, yields false.
        return rawInfo?.type == "RaiPlaySound Programma Item"
    }


    /**
     * Exits without posting anything when the check fails, so it should follow a successful
     * getProgramInfo. If the use case fails, true is posted, which shows the tooltip by default.
     */
    fun needShowTooltip() {
        if (!checkIfTooltipIsNeeded()) return

        CoroutineScope(Dispatchers.IO).launch {
            val result = needShowProgramPageTooltip.execute(Unit)
            if (result.isSuccessful()) {
                tooltipLiveData.postValue(result.getValue())
            } else {
                tooltipLiveData.postValue(true)
            }
        }
    }
}
