/*
 * Reads the streaming-over-WiFi setting from CommonApiRepository as a Boolean, with no input, via
 * a task on a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class LoadSettingStreamingWifi(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<Boolean, Unit>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking makes this override return the Boolean synchronously and holds the calling
     * thread until loadStreamingWiFi completes.
     */
    override fun buildTask(params: Unit) = runBlocking {
        commonApiRepository.loadStreamingWiFi()
    }

}
