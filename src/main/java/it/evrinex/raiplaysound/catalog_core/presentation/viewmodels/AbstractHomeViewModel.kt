/*
 * Loads a home page through the GetHome use case on an IO coroutine, records the URL and login
 * flag of that load, and hands the result to the subclass through postHomeValue. updateHome
 * compares the caller's login flag with the recorded one. If they differ, it reloads the last URL.
 * If they match and the user is logged in, it fetches follows and passes them to integrateFollowed
 * and then checkUserServices. The perform methods call the row hooks on Default-dispatcher
 * coroutines, and only when the result is successful.
 */
package it.evrinex.raiplaysound.catalog_core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHomeParams
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.common_api.domain.usecases.Params
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbstractHomeViewModel <PAGE, ROW>(
    internal val apiHelper: ApiHelperInterface,
    private val getHome: GetHome,
    private val getOnAir: GetOnAir,
    internal val getFollows: GetFollows,
    private val keepListening: GetKeepListening
) : ViewModel() {
    /**
     * This and lastHomeUrl are set only after a load returns, so an updateHome call made while a
     * load is still running compares against the earlier load.
     */
    private var isLastHomeLogged = false
    private var lastHomeUrl: String = ""

    abstract fun checkUserServices(
        results: PAGE,
        getFollowsResult: ResourceState<List<Follow>>?
    )

    abstract fun integrateFollowed (
        home: PAGE,
        followed: List<Follow>
    )

    abstract fun postHomeValue(value: ResourceState<GenericPage>, logged: Boolean, force: Boolean)
    abstract fun addFollowedRow(index: Int, row: ROW, followed: List<Follow>)
    abstract fun addKeepListening(index: Int, row: ROW, keepWatchingResponse: List<ContentItem>?)

    /**
     * force is passed to GetHomeParams and on to postHomeValue. It defaults to false.
     */
    fun getHome(homeUrl: String, logged: Boolean, force: Boolean = false) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = getHome.execute(GetHomeParams(homeUrl, force))
            isLastHomeLogged = logged
            lastHomeUrl = homeUrl
            postHomeValue(result, logged, force)
        }
    }

    fun updateHome(logged: Boolean, home: PAGE, force: Boolean) {
        if (logged != isLastHomeLogged) {
            // A change in login state reloads the last home URL with force set to false, whatever
            // force the caller passed.
            getHome(lastHomeUrl, logged, false)

        } else {
            CoroutineScope(Dispatchers.IO).launch {
                // Follows are only fetched for a logged-in user. When the user is still logged
                // out, nothing is done.
                if (logged) {
                    val getFollowsResult = getFollows.execute(Params(apiHelper.getFollowersUrl(), force) )
                    // The private overload starts its own coroutine and returns at once, so
                    // checkUserServices does not wait for the follows to be merged into the page.
                    integrateFollowed(getFollowsResult, home)
                    checkUserServices(home, getFollowsResult)
                }
            }
        }
    }

    /**
     * This overload is told apart from the abstract hook by its parameter order. An unsuccessful
     * follows result is dropped.
     */
    private fun integrateFollowed(getFollowsResult: ResourceState<List<Follow>>, home: PAGE) {
        CoroutineScope(Dispatchers.IO).launch {
            if (getFollowsResult.isSuccessful()) integrateFollowed(home, getFollowsResult.getValue())
        }
    }

    fun performKeepListening(index: Int, row: ROW) {
        // The use case runs on the caller's thread. Only the addKeepListening hook moves to a
        // coroutine, and a failed result adds nothing.
        val keepListeningResult = keepListening.execute(apiHelper.getKeepListening())
        if (keepListeningResult.isSuccessful())
            CoroutineScope(Dispatchers.Default).launch {
                addKeepListening(index, row, keepListeningResult.getValue())
            }
    }

    /**
     * The caller supplies an already-fetched follows result, so nothing is fetched here.
     */
    fun performFollowed(index: Int, row: ROW, followsResult: ResourceState<List<Follow>>) {
        if (followsResult.isSuccessful())
            CoroutineScope(Dispatchers.Default).launch {
                addFollowedRow(index, row, followsResult.getValue())
            }
    }
}
