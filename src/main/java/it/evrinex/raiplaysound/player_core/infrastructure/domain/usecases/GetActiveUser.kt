/*
 * Use case that returns LoginRepository's active profile, or null when there is none. It runs
 * through a NetworkCoroutinesTaskExecutor and takes no parameters.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetActiveUser(
    private val loginRepository: LoginRepository,
) : TaskUseCase<User?, Unit>(
    NetworkCoroutinesTaskExecutor()
) {
    override fun buildTask(params: Unit): User? {
        // IsUserLogged makes the same getActiveProfile call without runBlocking. In both, the
        // result returns on the thread that runs buildTask.
        return runBlocking {
            loginRepository.getActiveProfile()
        }
    }
}
