/*
 * Turns one playback hit into two repository tracking calls, one for the content and one for its
 * parent, run as a task through a coroutines executor.
 */
package it.evrinex.hit_tracker.domain.usecase

import it.evrinex.hit_tracker.domain.HitTrackerRepository
import it.evrinex.hit_tracker.utils.StaticParams
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class SendTrackUseCase(private val repository: HitTrackerRepository) : TaskUseCase<Unit, SendTrackUseCase.Params>(CoroutinesTaskExecutor()) {

    data class Params(val url: String,
                      val staticParams: StaticParams,
                      val uniqueName: String,
                      val playbackType: String,
                      val parentUniqueName: String,
                      val parentType: String)

    override fun buildTask(params: Params) {
        repository.sendTrack(params.url, params.staticParams, params.uniqueName, params.playbackType)
        /**
         * The parent is sent as its own hit with the same url and static params; if the first call
         * throws, this line is never reached.
         */
        repository.sendTrack(params.url, params.staticParams, params.parentUniqueName, params.parentType)
    }

}
