/*
 * Loads filter results for a given path id and posts them together with the caller's position, so
 * an observer can tell which filter slot the results belong to. Each call runs on an IO coroutine
 * and posts loading, then success or error.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetFilterResult
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilterViewModel(
    private val getFilterResult: GetFilterResult,
) : ViewModel() {

    private val filterLiveData = MutableLiveData<ViewState<Pair<Int, List<AbstractItemUI>>>>()
    fun observeFilterLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<Pair<Int, List<AbstractItemUI>>>>) {
        filterLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Concurrent calls are not cancelled, and each posts its own result tagged with its position.
     * postValue can coalesce results that arrive close together, in which case an observer sees
     * only the latest.
     */
    fun getFilterResult(position: Int, pathId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            filterLiveData.postValue(ViewState.OnLoading)
            getFilterResult.execute(pathId).run {
                if (this.isSuccessful()) {
                    // Each item of the returned list is mapped separately with mapToDayEventsList.
                    filterLiveData.postValue(ViewState.OnSuccess(Pair(position, this.getValue().map { it.mapToDayEventsList() })))
                } else {
                    filterLiveData.postValue(ViewState.OnError(getError()))
                }
            }
        }
    }
}
