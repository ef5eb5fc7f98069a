/*
 * Saves the download-over-Wi-Fi setting: buildTask forwards its Boolean unchanged to the
 * repository and yields Unit as the task result.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SaveSettingDownloadWifi(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Unit, Boolean>(NetworkCoroutinesTaskExecutor()) {
    override fun buildTask(params: Boolean) {
        // runBlocking holds the calling thread until the save returns, and any exception from the
        // repository is rethrown out of buildTask.
        runBlocking {
            commonApiRepository.saveDownloadWiFi(params)
        }
    }
}
