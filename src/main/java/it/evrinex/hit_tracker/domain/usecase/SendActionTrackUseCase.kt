/*
 * Wraps one player-action tracking call as a task use case run through a coroutines executor,
 * passing its parameters unchanged to the repository.
 */
package it.evrinex.hit_tracker.domain.usecase

import it.evrinex.hit_tracker.domain.HitTrackerRepository
import it.evrinex.hit_tracker.utils.StaticParams
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class SendActionTrackUseCase(private val repository: HitTrackerRepository) : TaskUseCase<Unit, SendActionTrackUseCase.Params>(CoroutinesTaskExecutor()) {

    data class Params(val url: String, val staticParams: StaticParams, val uniqueName: String, val action: String)

    override fun buildTask(params: Params) {
        /**
         * Forwards the four fields in order; the Unit result type means no value comes back from
         * the task.
         */
        repository.sendActionTrack(params.url, params.staticParams, params.uniqueName, params.action)
    }

}
