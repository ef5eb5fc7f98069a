/*
 * Removes a notification token through the common API repository, sending the URL and auth token
 * from Params plus the current service name, run by a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core_mobile.usecase

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteNotificationToken(private val commonApiRepository: CommonApiRepository, private val servicesRepository: ServicesRepository)
    : TaskUseCase<Unit, DeleteNotificationToken.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until the repository call finishes, so buildTask
     * returns only after the delete completes.
     */
    override fun buildTask(params: Params) = runBlocking {
        commonApiRepository.deleteNotificationToken(params.url,params.authToken,servicesRepository.serviceName())
    }

    data class Params(val url: String,val authToken:String)
}
