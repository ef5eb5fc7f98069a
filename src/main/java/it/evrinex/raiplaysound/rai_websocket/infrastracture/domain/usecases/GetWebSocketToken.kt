/*
 * Fetches a web socket token for the string parameter through the repository's suspending call,
 * packaged as a task handed to a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.usecases

import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.RaiWebSocketRepository
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.WebSocketToken
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

import kotlinx.coroutines.runBlocking

class GetWebSocketToken(
    private val raiWebSocketRepository: RaiWebSocketRepository,
) : TaskUseCase<WebSocketToken, String>(NetworkCoroutinesTaskExecutor()) {
    /**
     * runBlocking turns the suspend call into the synchronous buildTask result, holding the
     * calling thread until the repository returns or throws.
     */
    override fun buildTask(params: String): WebSocketToken = runBlocking {
        raiWebSocketRepository.getWebSocketToken(params)
    }

}
