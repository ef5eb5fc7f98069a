package it.evrinex.raiplaysound.usecase.library.domain

import android.util.Log
import it.evrinex.raiplaysound.usecase.library.core.TaskExecutor
import it.evrinex.raiplaysound.usecase.library.core.TaskObserver
import it.evrinex.raiplaysound.usecase.library.state.ResourceState

/**
 * This class contains the command of the business business
 * */
abstract class TaskUseCase<T, Params>(private val useCaseExecutor: TaskExecutor) {

    /**
     * This method calls an internal method to execute the [buildTask]
     * @param params the param used in requested method
     * @return answer of call wrapped in and [ResourceState]
     * */
    fun execute(params: Params): ResourceState<T> {
        // Only Exception is caught; Errors thrown by buildTask propagate to the caller.
        return try {
            ResourceState.OnSuccess(useCaseExecutor.execute(params, ::buildTask))
        } catch (e: Exception) {
            Log.e(
                "TaskUseCase",
                "${javaClass.simpleName} - Error while execute task: ${e.message}"
            )
            ResourceState.OnError(e)
        }
    }

    /**
     * This method calls an internal method to execute the [buildTask]
     * @param params the param used in requested method
     * @param resourceObserver callback readable by caller that receives [ResourceState] wrapper method output
     * */
    fun execute(params: Params, resourceObserver: TaskObserver<T>) {
        try {
            // A failure caught here is only logged; the observer is not notified by this method,
            // and the caller gets no signal.
            useCaseExecutor.execute(params, ::buildTask, resourceObserver)
        } catch (e: Exception) {
            // The full stack trace is printed because the log line below only carries the message.
            e.printStackTrace()
            Log.e(
                "TaskUseCase",
                "${javaClass.simpleName} - Error while execute task with observer: ${e.message}"
            )
        }
    }

    /**
     * This method need to be impemented to just add commands can be used in caller
     */
    protected abstract fun buildTask(params: Params): T
}
