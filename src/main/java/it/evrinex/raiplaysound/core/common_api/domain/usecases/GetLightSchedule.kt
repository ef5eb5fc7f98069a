/*
 * Fetches on-air events as a map keyed by string, blocking in buildTask until the repository's
 * suspending call completes.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetLightSchedule(
    private val repository: CommonApiRepository
) : TaskUseCase<Map<String, Event>, GetLightSchedule.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): Map<String, Event> {
        return runBlocking {
            // endpoint and force are forwarded as given; unlike GetChannelsInfo.Params, force has
            // no default, so every caller must choose it.
            repository.getOnAirEvents(params.endpoint, params.force)
        }
    }

    data class Params(
            val endpoint: String,
            val force: Boolean
    )
}
