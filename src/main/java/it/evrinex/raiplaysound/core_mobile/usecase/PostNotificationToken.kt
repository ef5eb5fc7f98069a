/*
 * Registers a notification token with the common API repository, but only if the login repository
 * reports at least one user. buildTask launches the work in a new IO coroutine and returns at
 * once, so callers get no result and no error back; failures are only logged.
 */
package it.evrinex.raiplaysound.core_mobile.usecase

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostNotificationToken(
    private val commonApiRepository: CommonApiRepository,
    private val servicesRepository: ServicesRepository,
    private val loginRepository: LoginRepository
) : TaskUseCase<Unit, PostNotificationToken.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params) {
        // Any exception thrown in the launched coroutine, from the user lookup or the post, goes
        // to AppLogger instead of propagating.
        val loggerExHandler = CoroutineExceptionHandler { _, exception -> AppLogger.e(exception) }
        // Each call builds its own scope on Dispatchers.IO, so the repository calls run off the
        // caller's thread.
        val coroutineScope = CoroutineScope(Dispatchers.IO + loggerExHandler)
        coroutineScope.launch {
            // The token is only sent when at least one user is logged in
            val loggedInUsers = loginRepository.getAllUsers()
            if (loggedInUsers.isNotEmpty()) {
                commonApiRepository.postNotificationToken(params.url, params.token, servicesRepository.serviceName())
            }
        }
    }

    data class Params(val url: String, val token: String)
}
