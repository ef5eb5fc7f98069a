/*
 * Returns the active profile from LoginRepository as a nullable User, taking no input (Unit),
 * through a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class GetUserLogged(private val loginRepository: LoginRepository):
    TaskUseCase<User?, Unit>(NetworkCoroutinesTaskExecutor()) {

    /**
     * No runBlocking is used here because getActiveProfile is called directly, and a null result
     * goes straight back to the caller.
     */
    override fun buildTask(params: Unit) = loginRepository.getActiveProfile()

}
