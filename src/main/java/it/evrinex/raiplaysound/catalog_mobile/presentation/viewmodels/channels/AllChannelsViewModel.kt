/*
 * Loads a menu from a URL on a background coroutine and exposes it to the UI as a ViewState list
 * of ElementsItemUI. A screen registers through observeElementsLiveData and then calls
 * getMenuElements. The result arrives later as OnSuccess with the mapped elements or as OnError,
 * and OnLoading is never posted.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapElementsToUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllChannelsViewModel(
    private val getMenu: GetMenu
) : ViewModel() {

    /**
     * Private, so views reach it only through the observe method, which ties delivery to the
     * owner's lifecycle.
     */
    private val elementsLiveData = MutableLiveData<ViewState<List<ElementsItemUI>>>()

    fun observeElementsLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<ElementsItemUI>>>) {
        elementsLiveData.observe(lifecycleOwner, observer)
    }

    fun getMenuElements(url: String) {
        // postValue is needed below because this runs off the main thread. Each call starts its
        // own request, so overlapping calls may post in either order.
        CoroutineScope(Dispatchers.IO).launch {
            val menuState = getMenu.execute(url)
            if (menuState.isSuccessful) {
                elementsLiveData.postValue(ViewState.OnSuccess(
                    menuState.getValue().mapElementsToUI()
                        )
                )
            } else {
                elementsLiveData.postValue(ViewState.OnError(menuState.getError()))
            }
        }
    }

}
