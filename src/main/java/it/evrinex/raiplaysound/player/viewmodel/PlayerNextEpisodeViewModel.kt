/*
 * Loads the next-episode list for a program and the streaming-over-wifi setting in IO coroutines,
 * and publishes each through its own LiveData. getListNextEpisode builds the request URL from the
 * unique name and program path id and passes it with both path ids to GetNextEpisode. It then
 * posts either the list label with its episodes or the error. openPlayer reads the setting and
 * posts it with the caller's bundle, but only when the read succeeds.
 */
package it.evrinex.raiplaysound.player.viewmodel

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisodeParams
import it.evrinex.raiplaysound.usecase.library.state.getError
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerNextEpisodeViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getNextEpisode: GetNextEpisode,
    private val loadSettingStreamingWifi: LoadSettingStreamingWifi
) : ViewModel() {

    /**
     * The first value of the pair is the list label and the second is the episode list, both taken
     * from one NextEpisode. Errors come through the same stream as OnError.
     */
    private val titleAndListEpisodesLiveData: MutableLiveData<ViewState<Pair<String, List<Episode>>>> =
        MutableLiveData()

    private val openPLayerLiveData: MutableLiveData<Pair<Boolean, Bundle>> =
        MutableLiveData()

    fun observeListEpisodeLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewState<Pair<String, List<Episode>>>>
    ) {
        titleAndListEpisodesLiveData.observe(lifecycleOwner, observer)
    }

    fun observeOpenPlayerLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<Boolean, Bundle>>
    ) {
        openPLayerLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * programPathId is used twice: to build the URL and again as its own parameter. pathId goes
     * only into the params.
     */
    fun getListNextEpisode(uniqueName: String, pathId: String, programPathId:String) {
        // viewModelScope cancels this work when the ViewModel is cleared. If two calls post before
        // the main thread runs, postValue delivers only the later one.
        viewModelScope.launch(Dispatchers.IO) {
            getNextEpisode.execute(
                GetNextEpisodeParams(
                    apiHelper.getNextEpisodeUrl(uniqueName, programPathId),
                    pathId,
                    programPathId
                )
            ).run {
                // Inside run, this is the use-case result. On success its value must be a
                // NextEpisode, or both reads throw.
                if (this.isSuccessful()) {
                    titleAndListEpisodesLiveData.postValue(
                        ViewState.OnSuccess(
                            Pair(
                                this.getValue().listLabel,
                                this.getValue().episodeList
                            )
                        )
                    )
                } else {
                    titleAndListEpisodesLiveData.postValue(ViewState.OnError(this.getError()))
                }
            }
        }
    }

    fun openPlayer(bundle: Bundle) {
        // This coroutine runs outside viewModelScope, so clearing the ViewModel does not cancel
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            // A failed read posts nothing, so no open-player event reaches the observer.
            loadSettingStreamingWifi.execute(Unit).let { result ->
                if (result.isSuccessful()) {
                    openPLayerLiveData.postValue(Pair(result.getValue(), bundle))
                }
            }
        }
    }
}
