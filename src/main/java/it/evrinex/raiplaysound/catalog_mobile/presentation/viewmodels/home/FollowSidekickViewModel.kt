/*
 * Flips the follow state of one sidekick item by calling the delete or the insert follow use case
 * on an IO coroutine. It writes the outcome onto the item itself and onto its first
 * ButtonActionAddFollowed action. It then posts the item's list position through followedLiveData,
 * so the observer can redraw just that entry. The passed SidekickItemUI is changed in place, so
 * the caller's list already holds the new state when the position arrives.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowSidekickViewModel(
    private val apiHelper: ApiHelperInterface,
    private val insertFollow: InsertFollow,
    private val deleteFollow: DeleteFollow
) :
    ViewModel() {

    //LiveData
    private val followedLiveData: MutableLiveData<Int> = MutableLiveData()

    //Observer for LiveData
    fun observeFollow(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) =
        followedLiveData.observe(lifecycleOwner, observer)

    /**
     * The current followed flag picks the call: a followed item is unfollowed, any other item is
     * followed.
     */
    fun followChangeState(sidekickItemUI: SidekickItemUI, position: Int) {
        if (sidekickItemUI.followed) {
            deleteFollow(sidekickItemUI, position)
        } else {
            insertFollow(sidekickItemUI, position)
        }
    }

    private fun insertFollow(sidekickItemUI: SidekickItemUI, position: Int) {
        // The use case runs on this IO coroutine, so the item is changed off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = insertFollow.execute(
                InsertFollow.Params(
                    apiHelper.insertFollowerUrl(sidekickItemUI.uniqueName)
                )
            )
            // Followed becomes true only when the insert succeeds; after a failed insert it stays
            // false, so the UI shows the item as not followed.
            sidekickItemUI.followed = result.isSuccessful()
            // Only the first ButtonActionAddFollowed action is synced; if the item has none, the
            // safe call skips the assignment.
            sidekickItemUI.actions.filterIsInstance<ButtonActions.ButtonActionAddFollowed>()
                .firstOrNull()?.followed = sidekickItemUI.followed
            // postValue is used because this runs on an IO thread. The position is posted on
            // success and on failure alike, so the row is redrawn either way.
            followedLiveData.postValue(position)
        }
    }

    private fun deleteFollow(sidekickItemUI: SidekickItemUI, position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = deleteFollow.execute(
                DeleteFollow.Params(
                    apiHelper.deleteSelectionFollowerUrl(),
                    listOf(sidekickItemUI.uniqueName)
                )
            )
            // The result is inverted here: a successful delete gives false, while a failed delete
            // leaves the item followed.
            sidekickItemUI.followed = !result.isSuccessful()
            sidekickItemUI.actions.filterIsInstance<ButtonActions.ButtonActionAddFollowed>()
                .firstOrNull()?.followed = sidekickItemUI.followed
            followedLiveData.postValue(position)
        }
    }
}
