/*
 * Holds the state of a screen listing followed content: loading the list, deleting selected items,
 * switching push subscriptions on or off per item, and deciding whether to show a tooltip. Each
 * action launches on the IO dispatcher and posts its outcome as a ViewState (or a Boolean for the
 * tooltip) into one of four LiveData streams, which the UI subscribes to through the observe
 * methods. Deletion edits the list last posted by getFollows, so a successful load should come
 * first for the local list to shrink rather than reset.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.follower

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowFollowPageTooltip
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.api.notBlockingExecuteWithUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.Params
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowerViewModel(private val apiHelper: ApiHelperInterface, private val follows: GetFollows,
                        private val deleteFollow: DeleteFollow,
                        private val subscribeFollowedContent: SubscribeFollowedContent,
                        private val unsubscribeFollowedContent: UnsubscribeFollowedContent,
                        private val needShowFollowPageTooltip: NeedShowFollowPageTooltip
) : ViewModel() {
    /**
     * Carries the uname and the subscription state it ends up in, on success or failure alike, so
     * the UI can set its toggle from this value.
     */
    private val subscribedLiveData = MutableLiveData<ViewState<Pair<String, Boolean>>>()
    private val followLiveData = MutableLiveData<ViewState<MutableList<FollowUI>>>()
    private val deleteLiveData = MutableLiveData<ViewState<Unit>>()
    private val tooltipLiveData = MutableLiveData<Boolean>()

    fun observe(owner: LifecycleOwner, observer: Observer<ViewState<MutableList<FollowUI>>>) {
        followLiveData.observe(owner, observer)
    }

    fun observeSubscribedLiveData(owner: LifecycleOwner, observer: Observer<ViewState<Pair<String, Boolean>>>) {
        subscribedLiveData.observe(owner, observer)
    }

    fun observeDelete(owner: LifecycleOwner, observer: Observer<ViewState<Unit>>) {
        deleteLiveData.observe(owner, observer)
    }

    fun observeNeedShowTooltip(owner: LifecycleOwner, observer: Observer<Boolean>) {
        tooltipLiveData.observe(owner, observer)
    }


    /**
     * OnLoading is posted before the coroutine starts, so observers see loading even when the
     * request returns quickly; force is handed to the use case with the followers URL.
     */
    fun getFollows(force: Boolean = false) {
        followLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            val follows = follows.execute(Params(apiHelper.getFollowersUrl(), force))
            if (follows.isSuccessful) followLiveData.postValue(ViewState.OnSuccess(follows.getValue().map { it.mapToUI() }.toMutableList()))
            else followLiveData.postValue(ViewState.OnError(follows.getError()))
        }
    }

    /**
     * Sends only the followUname of each selected item to the delete use case.
     */
    fun deleteItems(items: List<FollowUI>) {
        CoroutineScope(Dispatchers.IO).launch {
            val delete = deleteFollow.execute(DeleteFollow.Params(apiHelper.deleteSelectionFollowerUrl(), items.map { it.followUname }))
            if (delete.isSuccessful) {
                deleteLiveData.postValue(ViewState.OnSuccess(Unit))
                // On success, the items are removed in place from the list held by the last
                // OnSuccess, compared by equality, and that same list is posted again. For
                // example, [a, b, c] with [b] deleted becomes [a, c]. If the current state is not
                // OnSuccess, an empty list is posted instead.
                followLiveData.postValue(ViewState.OnSuccess((followLiveData.value as? ViewState.OnSuccess)?.value?.apply { this.removeAll(items) }
                        ?: mutableListOf()))
            } else deleteLiveData.postValue(ViewState.OnError(delete.getError()))
        }
    }

    /**
     * The shouldSubscribe flag alone picks the path; the current state is not checked, so repeated
     * calls send repeated requests.
     */
    fun subscribedChangeState(uname: String, shouldSubscribe: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            if (shouldSubscribe) subscribe(uname)
            else unsubscribe(uname)
        }
    }

    private suspend fun subscribe(uname: String) {
        // NonCancellable lets the request and its resulting post run to the end even if the
        // launching job is cancelled.
        withContext(NonCancellable) {
            subscribedLiveData.postValue(ViewState.OnLoading)
            // The lambda gets its argument from the call on the value apiHelper returns for this
            // uname, and passes it to the subscribe use case.
            apiHelper.subscribeFollowedContent(uname).notBlockingExecuteWithUrl {
                val result = subscribeFollowedContent.execute(SubscribeFollowedContent.Params(it))
                // Failure is posted as OnSuccess with false, the state before the attempt, so the
                // UI shows the item as not subscribed instead of an error.
                if (result.isSuccessful) subscribedLiveData.postValue(ViewState.OnSuccess(Pair(uname, true)))
                else subscribedLiveData.postValue(ViewState.OnSuccess(Pair(uname, false)))
            }
        }
    }

    private suspend fun unsubscribe(uname:String) {
        withContext(NonCancellable) {
            subscribedLiveData.postValue(ViewState.OnLoading)
            apiHelper.unsubscribeFollowedContent(uname).notBlockingExecuteWithUrl {
                val result = unsubscribeFollowedContent.execute(UnsubscribeFollowedContent.Params(it))
                // Mirrors subscribe: success reports false, failure reports true as the state that
                // remains.
                if (result.isSuccessful) subscribedLiveData.postValue(ViewState.OnSuccess(Pair(uname, false)))
                else subscribedLiveData.postValue(ViewState.OnSuccess(Pair(uname, true)))
            }
        }
    }

    // if the response is not successful, the tooltip will be displayed
    fun needShowTooltip() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = needShowFollowPageTooltip.execute(Unit)
            // When the lookup succeeds, its Boolean is posted unchanged.
            if (result.isSuccessful) tooltipLiveData.postValue(result.getValue())
            else tooltipLiveData.postValue(true)
        }
    }

    fun tooltipShowed() {
        // Only the LiveData is set to false here; no use case is called to record that the tooltip
        // was shown.
        tooltipLiveData.postValue(false)
    }

}
