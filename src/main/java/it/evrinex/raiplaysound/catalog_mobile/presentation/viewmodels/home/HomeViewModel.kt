/*
 * Turns a home page result into the UI model, adds live channel schedules, and then fills in rows
 * that depend on the user. On success, postHomeValue loads the light schedule, maps the page with
 * it, and posts the track info and an OnSuccess state. Only after that does it start integration
 * through updateHome. Later changes are not posted as a new page. Each rebuilt row is sent through
 * updateRailLiveData as an (index, row) pair, and the index is the row's place in the rows list.
 * checkUserServices, integrateFollowed and the add methods all feed rows through updateRow.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.catalog_core.presentation.viewmodels.AbstractHomeViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.convertToRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.integrate
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.RowsUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.data.mapper.toContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View Model for the home page, it provides LiveData<ViewState<GenericPageUI>> to be observed
 * for updating UI, it also provides all needed functionalities to integrate and
 * update the home rows.
 */
class HomeViewModel(
    apiHelper: ApiHelperInterface,
    getHome: GetHome,
    getOnAir: GetOnAir,
    getFollows: GetFollows,
    keepListening: GetKeepListening,
    private val lightSchedule: GetLightSchedule
) : AbstractHomeViewModel<GenericPageUI, AbstractRowUI>(apiHelper, getHome, getOnAir, getFollows, keepListening) {

    /**
     * Holds the whole page state; getCachedHome reads its last value.
     */
    private val homeLiveData: MutableLiveData<ViewState<GenericPageUI>> = MutableLiveData()
    /**
     * Carries single row replacements, keyed by the row's index in GenericPageUI.rows.
     */
    private val updateRailLiveData: MutableLiveData<Pair<Int, AbstractRowUI>> = MutableLiveData()
    /**
     * Receives the track info of each successfully mapped page.
     */
    private val trackInfoLiveData: MutableLiveData<TrackInfo> = MutableLiveData()

    //observers
    fun observeHomeLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<GenericPageUI>>) {
        homeLiveData.observe(lifecycleOwner, observer)
    }

    fun observeHomeUpdated(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<Int, AbstractRowUI>>
    ) = updateRailLiveData.observe(lifecycleOwner, observer)

    fun observeTrackInfoLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<TrackInfo>) =
        trackInfoLiveData.observe(lifecycleOwner, observer)

    /**
     * Provide the correct Rail Position and update View
     */
    private fun updateRow(position: Int, row: AbstractRowUI) {
        // LiveData.value may only be set on the main thread, and callers such as checkUserServices
        // run on IO, so the assignment is moved to Main.
        CoroutineScope(Dispatchers.Main).launch {
            //signal that the row at this position has been changed
            updateRailLiveData.value = Pair(position, row)
        }
    }

    fun getCachedHome(): GenericPageUI? {
        // Returns null before any post and while the state is an error. Because postValue is
        // applied later, a read right after postHomeValue can still see the older state.
        return when (val viewState = homeLiveData.value) {
            is ViewState.OnSuccess -> (viewState).value
            else -> null
        }
    }

    override fun postHomeValue(
        value: ResourceState<GenericPage>,
        logged: Boolean,
        force: Boolean
    ) {
        if (value.isSuccessful()) {
            // The schedule request is made only after a successful home result; execute returns
            // its result directly, before the page is mapped.
            val lightScheduleResponse = lightSchedule.execute(
                GetLightSchedule.Params(
                    //endpoint where all Live Channels Schedule are retrieved
                    apiHelper.getLightSchedule(), false
                )
            )
            // If the schedule request fails, an empty map is used, so the page is still mapped and
            // shown without schedule data.
            val lightScheduleMap = if (lightScheduleResponse.isSuccessful()) {
                lightScheduleResponse.value
            } else (mapOf())
            //Mapping response from API into the internal model, together with the Schedule
            val home = (value.value).mapToDayEventsList(logged, lightScheduleMap)

            //setTrackInfo
            trackInfoLiveData.postValue(home.trackInfo)

            //first step post result coming from API
            //posting ViewState as success
            homeLiveData.postValue(ViewState.OnSuccess(home))
            //second step is to perform integration
            updateHome(logged, home, force)
        } else {
            // On failure only the error is posted: no schedule request, no track info and no
            // integration.
            homeLiveData.postValue(ViewState.OnError(value.error))
        }
    }

    override fun checkUserServices(results: GenericPageUI, getFollowsResult: ResourceState<List<Follow>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Each matching row is handled using its list index, which later becomes the position
            // in updateRailLiveData.
            results.rows.forEachIndexed { index, rowsUI ->
                if (rowsUI.type == "RaiPlaySound Servizi Utente Block" && rowsUI.userService in TypeConstants.userServicesSupported) {
                    when (rowsUI.userService) {
                        "keeplistening" -> {
                            performKeepListening(index, rowsUI)
                        }
                        "followed" -> {
                            // When no follows result was passed, the followed row is left
                            // unchanged.
                            getFollowsResult?.let { performFollowed(index, rowsUI, it) }
                        }
                    }
                }
            }
        }
    }

    override fun integrateFollowed(home: GenericPageUI, followed: List<Follow>) {
        // Only Sidekick block rows that are also RowsUI are rebuilt, with the follow list merged
        // in; other rows keep their current content.
        home.rows.forEachIndexed { index, rowsUI ->
            if (rowsUI.type == "RaiPlaySound Sidekick Block") {
                (rowsUI as? RowsUI)?.let {
                    updateRow(index, it.integrate(followedInfo = followed))
                }
            }
        }
    }

    override fun addKeepListening(
        index: Int,
        row: AbstractRowUI,
        keepWatchingResponse: List<ContentItem>?
    ) {
        // A null response becomes an empty list, so the row is still replaced, as a Slider Audio
        // block with no items.
        updateRow(
            index,
            row.convertToRowUI(
                keepWatchingResponse.orEmpty().map {
                    it.mapToDayEventsList()
                }.toMutableList(),
                "RaiPlaySound Slider Audio Block"
            )
        )
    }

    override fun addFollowedRow(index: Int, row: AbstractRowUI, followed: List<Follow>) {
        // Each Follow is turned into a ContentItem and then mapped, and the row is re-typed as a
        // Slider Locandine block.
        updateRow(
            index,
            row.convertToRowUI(
                followed.map {
                    it.toContentItem().mapToDayEventsList()
                }.toMutableList(), "RaiPlaySound Slider Locandine Block"
            )
        )
    }
}
