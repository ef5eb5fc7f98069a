/*
 * Sets the IO dispatcher that createCoroutineAsync uses before any task runs.
 */
package it.evrinex.raiplaysound.usecase.library.presentation.coroutines

import kotlinx.coroutines.Dispatchers

class NetworkCoroutinesTaskExecutor : CoroutinesTaskExecutor() {
    init {
        dispatcher(Dispatchers.IO)
    }
}
