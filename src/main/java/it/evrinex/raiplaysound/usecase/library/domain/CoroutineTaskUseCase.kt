package it.evrinex.raiplaysound.usecase.library.domain

import android.util.Log
import it.evrinex.raiplaysound.usecase.library.core.TaskExecutor
import it.evrinex.raiplaysound.usecase.library.core.TaskObserver
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * This class contains the command of the business business
 * */
abstract class CoroutineTaskUseCase<T, Params>(private val useCaseExecutor: TaskExecutor) {

    /**
     * This method calls an internal method to execute the [buildSuspendTask] called by an suspend envirorment and returns a value directly
     * */
    suspend fun executeInSuspendFunc(params: Params): T {
        // Nothing is caught here, so any failure from buildSuspendTask reaches the caller as an
        // exception.
        return useCaseExecutor.executeCoroutineInSuspendEnv(params, ::buildSuspendTask)
    }

    /**
     * This method calls an internal method to execute the [buildSuspendTask] called by an suspend envirorment
     * */
    suspend fun execute(params: Params): ResourceState<T> {
        // CancellationException is rethrown so a cancelled caller stops; other exceptions are
        // returned as OnError.
        return try {
            ResourceState.OnSuccess(
                useCaseExecutor.executeCoroutineInSuspendEnv(
                    params,
                    ::buildSuspendTask
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(
                "CoroutineTaskUseCase",
                "${javaClass.simpleName} - Error while execute task: ${e.message}"
            )
            ResourceState.OnError(e)
        }
    }

    /**
     * This method calls an internal method to execute the [buildSuspendTask] called by an suspend envirorment
     * */
    suspend fun executeCallBack(
        params: Params,
        onSuccess: suspend (T) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Throwable is caught, so Errors reach onError as well, unlike execute, which catches only
        // Exception.
        try {
            val result = useCaseExecutor.executeCoroutineInSuspendEnv(params, ::buildSuspendTask)
            // If onSuccess itself throws, the catch below runs, so onError can be called after
            // onSuccess with that throwable.
            onSuccess(result)
        } catch (e: Throwable) {
            Log.e(
                "CoroutineTaskUseCase",
                "${javaClass.simpleName} - Error while execute task: ${e.message}"
            )
            // The error is logged before onError runs, so it is recorded even if onError throws.
            onError(e)
        }
    }

    /**
     * This method calls an internal method to execute the [buildSuspendTask]
     * @param params the param used in requested method
     * @param exceptionFunc callback readable by caller that receives trown exception
     * */
    fun executeCoroutine(
        params: Params,
        exceptionFunc: ((Throwable) -> Unit)?,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Nothing is caught here; exceptionFunc may be null and is passed on unchanged with the
        // dispatcher, Dispatchers.IO by default.
        useCaseExecutor.executeCoroutine(params, ::buildSuspendTask, exceptionFunc, dispatcher)
    }

    /**
     * This method calls an internal method to execute the [buildSuspendTask]
     * @param params the param used in requested method
     * @param resourceObserver callback readable by caller that receives method output
     * @param exceptionFunc callback readable by caller that receives trown exception
     * */
    fun executeCoroutineWithValue(
        params: Params,
        resourceObserver: TaskObserver<T>,
        exceptionFunc: ((Throwable) -> Unit)? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // This overload also hands resourceObserver to the executor.
        useCaseExecutor.executeCoroutine(
            params,
            ::buildSuspendTask,
            resourceObserver,
            exceptionFunc,
            dispatcher
        )
    }

    /**
     * This method need to be impemented to just add commands can be used in caller
     */
    protected abstract suspend fun buildSuspendTask(params: Params): T
}
