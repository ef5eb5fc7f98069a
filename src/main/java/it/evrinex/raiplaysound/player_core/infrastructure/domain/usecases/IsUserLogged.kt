/*
 * Use case that reports whether LoginRepository currently has an active profile. It runs through a
 * NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class IsUserLogged(
    private val loginRepository: LoginRepository,
) : TaskUseCase<Boolean, Unit>(
    NetworkCoroutinesTaskExecutor()
) {
    override fun buildTask(params: Unit): Boolean {
        // Any non-null profile counts as logged in. A null profile gives false.
        return loginRepository.getActiveProfile() != null
    }
}
