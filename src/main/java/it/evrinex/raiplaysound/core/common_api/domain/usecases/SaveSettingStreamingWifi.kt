/*
 * Saves the streaming-over-Wi-Fi setting: buildTask passes its Boolean unchanged to the repository
 * and yields Unit as the task result.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SaveSettingStreamingWifi(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Unit, Boolean>(NetworkCoroutinesTaskExecutor()) {
    override fun buildTask(params: Boolean) {
        // Blocks the running thread until the repository finishes the save, so an exception from
        // it surfaces from buildTask.
        runBlocking {
            commonApiRepository.saveStreamingWiFi(params)
        }
    }
}
