/*
 * Loads a program's audio list for display, together with its podcast info. getAudioList posts a
 * loading state, then on a background coroutine fetches the cached list for a URL and the program
 * info for a parent path id. The podcast part of that info is posted to its own LiveData, and its
 * dfp data is used to build partial ad info for every mapped item. Screens subscribe through
 * observe and read the last podcast info through getPodcastInfo.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAudioListCached
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.mapToPresentation
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAdvInfo
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Gets its use cases through the constructor; configuration, player utilities and the version name
 * come from Koin.
 */
class LoadMoreViewModel(
    private val apiHelper: ApiHelperInterface,
    private val audioListCached: GetAudioListCached,
    private val getProgramInfo: GetProgramInfoAndSeek
) : ViewModel(), KoinComponent {

    private val commonConfiguration: CommonConfiguration by inject()
    /**
     * Resolved from Koin by the "version_name" qualifier on first use, which happens inside the
     * background mapping.
     */
    private val versionName: String by lazy { get<String>(named("version_name")) }
    private val playerUtilsInterface: PlayerUtilsInterface by inject()

    private val audioListLiveData = MutableLiveData<ViewState<List<AbstractItemUI>>>()
    private val podcastInfoLiveData = MutableLiveData<PodcastInfo>()

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<List<AbstractItemUI>>>) {
        audioListLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Returns null until a successful program-info fetch has posted a value, and while that post
     * is still pending delivery.
     */
    fun getPodcastInfo() = podcastInfoLiveData.value

    fun getAudioList(url: String, parentPathId: String, context: Context) {
        // postValue can be called from any thread, and the loading state is queued before the
        // background work starts.
        audioListLiveData.postValue(ViewState.OnLoading)

        // Runs on the Default dispatcher, so both fetches and the mapping stay off the main
        // thread.
        CoroutineScope(Dispatchers.Default).launch {
            val contentItems = audioListCached.execute(url)
            val podcastInfo: PodcastInfo? = getProgramInfo.execute(
                GetProgramInfoAndSeek.Params(
                    parentPathId,
                    apiHelper.getSeekByParentUrl()
                )
            ).takeIf {
                // If the fetch fails, podcastInfo is null and items are mapped without ad info.
                it.isSuccessful()
            }?.let { programInfoState ->
                val programInfoItem = programInfoState.getValue()
                // apply returns the podcast info itself, so the local value matches what was
                // posted; a null podcastInfo posts nothing.
                programInfoItem.podcastInfo?.apply {
                    podcastInfoLiveData.postValue(this)
                }
            }

            // A successful but empty list is reported exactly like a failure, as OnError("Empty
            // list").
            if (contentItems.isSuccessful() && contentItems.getValue().isNotEmpty()) {
                audioListLiveData.postValue(ViewState.OnSuccess(contentItems.getValue().map { contentItem ->
                    contentItem.mapToPresentation(
                        pAdvInfoBuilder = podcastInfo?.dfp?.buildPartialAdvInfo(
                            storeUrl = playerUtilsInterface.getStoreUrl(),
                            context = context,
                            versionName = versionName,
                            commonConfiguration = commonConfiguration
                        )
                    )
                }))
            } else
                audioListLiveData.postValue(ViewState.OnError(Exception("Empty list")))
        }
    }
}
