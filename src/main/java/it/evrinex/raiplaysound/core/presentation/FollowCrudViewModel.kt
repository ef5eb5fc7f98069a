/*
 * Tracks whether the user follows the content named by uname, and whether its push-service
 * subscription is on, and publishes the follow state to views through two LiveData streams.
 * getFollows loads the full follow list and publishes a first answer, then checkRemoteFollowed
 * queries by uname and overwrites it. followChangeState toggles the follow by inserting or
 * deleting it, and subscribedChangeState toggles the subscription. All of these read and write the
 * followed and subscribed fields from IO coroutines. A failed change goes through checkError,
 * which reloads the state from the server on HTTP 400 and otherwise re-posts the current value.
 */
package it.evrinex.raiplaysound.core.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.api.notBlockingExecuteWithUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.Params
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import retrofit2.HttpException

open class FollowCrudViewModel(private val apiHelper: ApiHelperInterface,
                               private val insertFollow: InsertFollow,
                               private val deleteFollow: DeleteFollow,
                               private val getFollowsByUname: GetFollowsByUname,
                               private val getFollows: GetFollows,
                               private val subscribeFollowedContent: SubscribeFollowedContent,
                               private val unsubscribeFollowedContent: UnsubscribeFollowedContent
): ViewModel(), KoinComponent {

    /**
     * Null means unknown or not followed, and every path that sets followed to false also sets
     * this to null. subscribedChangeState treats null like false, so it subscribes.
     */
    private var subscribed: Boolean? = null
    var followed: Boolean = false
    /**
     * Serializes the per-uname remote check with follow toggles. The assignments in getFollows and
     * the subscribe paths run outside it.
     */
    private val followMutex = Mutex()

    /**
     * Carries the displayed follow state. followedChangeState below carries the loading and result
     * of a user-initiated follow change.
     */
    private val followedLiveData = MutableLiveData<ViewState<Boolean>>()
    fun observeFollowedLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Boolean>>) {
        this.followedLiveData.observe(owner, observer)
    }

    private val followedChangeState = MutableLiveData<ViewState<Boolean>>()
    fun observeFollowedChangeStateLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Boolean>>) {
        this.followedChangeState.observe(owner, observer)
    }

    protected val commonConfiguration: CommonConfiguration by inject()
    /**
     * Lazy, so the Koin lookup by the "version_name" qualifier happens on first read rather than
     * at construction.
     */
    protected val versionName: String by lazy { getKoin().get<String>(qualifier = named("version_name")) }
    protected val playerUtilsInterface: PlayerUtilsInterface by inject()

    fun getFollows(uname: String) {
        // The scope is created per call and is not viewModelScope, so clearing the ViewModel does
        // not cancel this work.
        CoroutineScope(Dispatchers.IO).launch {
            followedLiveData.postValue(ViewState.OnLoading)
            val followState = getFollows.execute(Params(
                apiHelper.getFollowersUrl(),
                false
            ))
            // A failed request yields null and so reads as not followed. Example: if the list
            // holds unames "a" and "b" and uname is "b", followed becomes true and subscribed
            // takes b's flag.
            val follow = if (followState.isSuccessful) followState.value.firstOrNull() { it.followUname == uname } else null

            followed = (follow!= null)
            subscribed = if (followed) follow?.subscribed else null
            followedLiveData.postValue(ViewState.OnSuccess(followed))

            // The list-based answer is provisional. The per-uname query runs afterwards and its
            // posted value supersedes it.
            checkRemoteFollowed(uname)
        }
    }

    fun checkRemoteFollowed(uname: String) {
        CoroutineScope(Dispatchers.IO).launch {
            followMutex.withLock {
                val followState = getFollowsByUname.execute(apiHelper.getFollowersByUnameUrl(uname))
                // Requires both a successful request and a non-blank uname in the reply, so any
                // failure reads as not followed.
                followed = followState.isSuccessful && followState.value.followUname.isNotBlank()
                subscribed = if (followed) followState.value.subscribed else null
                followedLiveData.postValue(ViewState.OnSuccess(followed))
            }
        }
    }

    /**
     * Posts not-followed for a logged-out user. The followed field itself is left unchanged.
     */
    fun followedNotLogged() {
        followedLiveData.postValue(ViewState.OnSuccess(false))
        subscribed = null
    }

    fun followChangeState(uname: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Toggles from the last known state. The mutex makes a tap wait for a running remote
            // check or change, so the request is chosen from the settled value.
            followMutex.withLock { if (followed) deleteFollow(uname) else insertFollow(uname) }
        }
    }

    /**
     * NonCancellable lets the request and the state update complete even if the launching
     * coroutine is cancelled mid-way.
     */
    private suspend fun insertFollow(uname: String) = withContext(NonCancellable) {
        followedChangeState.postValue(ViewState.OnLoading)
        val insertState = insertFollow.execute(InsertFollow.Params(
            apiHelper.insertFollowerUrl(uname)
        ))
        if (insertState.isSuccessful) {
            followed = true
            followedChangeState.postValue(ViewState.OnSuccess(followed))
            // The subscription flag comes from the returned list's entry for uname, and is null if
            // no entry matches.
            if (followed) subscribed = insertState.value.firstOrNull() { it.followUname == uname }?.subscribed
        } else checkError(insertState.error, uname)
    }

    private suspend fun deleteFollow(uname: String) = withContext(NonCancellable) {
        followedChangeState.postValue(ViewState.OnLoading)
        val deleteState = deleteFollow.execute(DeleteFollow.Params(
            apiHelper.deleteSelectionFollowerUrl(),
            listOf(uname)
        ))
        if (deleteState.isSuccessful) {
            followed = false
            subscribed = null
            followedChangeState.postValue(ViewState.OnSuccess(followed))
        } else checkError(deleteState.error, uname)
    }

    fun subscribedChangeState(uname: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Reads subscribed without the mutex, so it uses whatever value the last load or
            // change left.
            if (subscribed == true) unsubscribe(uname) else subscribe(uname)
        }
    }

    private suspend fun subscribe(uname: String) = withContext(NonCancellable) {
        // The block receives it from notBlockingExecuteWithUrl and passes it as the use case
        // parameter. subscribed changes only on success.
        apiHelper.subscribeFollowedContent(uname).notBlockingExecuteWithUrl {
            val s = subscribeFollowedContent.execute(SubscribeFollowedContent.Params(it))
            if (s.isSuccessful) {
                subscribed = true
            } else checkError(s.error, uname)
        }
    }

    private suspend fun unsubscribe(uname: String) = withContext(NonCancellable) {
        apiHelper.unsubscribeFollowedContent(uname).notBlockingExecuteWithUrl {
            val u = unsubscribeFollowedContent.execute(UnsubscribeFollowedContent.Params(it))
            if (u.isSuccessful) {
                subscribed = false
            } else checkError(u.error, uname)
        }
    }

    /**
     * Read-only view of subscribed: true or false once known, null when not followed or unknown.
     */
    val subscriptionState get () = subscribed

    // A 400 response means the local state is out of sync, so it is reloaded from the server
    private fun checkError(t: Throwable?, uname: String) {
        // checkRemoteFollowed launches its own coroutine, so calling it while the mutex is held
        // just queues the reload until the caller releases the lock. Any other error re-posts the
        // unchanged followed value on followedLiveData and posts nothing to followedChangeState.
        if (t is HttpException && t.code() == 400) checkRemoteFollowed(uname) else
            followedLiveData.postValue(ViewState.OnSuccess(followed))
    }
}
