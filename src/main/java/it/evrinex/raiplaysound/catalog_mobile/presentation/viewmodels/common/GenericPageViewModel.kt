/*
 * Loads one catalog page from a URL the caller supplies and exposes it to the UI as a loading,
 * success or error state. getGenericPage posts OnLoading, runs the use case on an IO coroutine,
 * and then posts either the mapped page or the error.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToDayEventsList
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenericPageViewModel(
    private val getGenericPage: GetGenericPage
) : ViewModel() {

    /**
     * Updated from the IO coroutine through postValue, so a fast result can replace the pending
     * OnLoading before observers receive it.
     */
    private val genericPageLiveData = MutableLiveData<ViewState<GenericPageUI>>()

    fun observeLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<GenericPageUI>>) {
        genericPageLiveData.observe(lifecycleOwner, observer)
    }

    fun getGenericPage(url: String) {
        genericPageLiveData.postValue(ViewState.OnLoading)
        CoroutineScope(Dispatchers.IO).launch {
            // Each call starts a new coroutine, and earlier calls for other URLs are not
            // cancelled, so whichever finishes last sets the final state.
            val genericPageState = getGenericPage.execute(GetGenericPage.Params(url, false))
            if (genericPageState.isSuccessful()) {
                genericPageLiveData.postValue(
                    ViewState.OnSuccess(
                        genericPageState.getValue().mapToDayEventsList()
                    )
                )
            } else {
                genericPageLiveData.postValue(
                    ViewState.OnError(genericPageState.getError())
                )
            }
        }
    }
}
