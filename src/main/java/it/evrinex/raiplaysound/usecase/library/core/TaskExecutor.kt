/*
 * Declares how tasks run, either as coroutines (by default on Dispatchers.IO) or as plain
 * functions. Results are delivered to a TaskObserver, to an optional exception callback, or
 * returned directly.
 */
package it.evrinex.raiplaysound.usecase.library.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class TaskExecutor {
    abstract fun <T, Params>executeCoroutine(
        params: Params,
        task: suspend (Params) -> T,
        exceptionFunc: ((Throwable) -> (Unit))?,
        dispatcher: CoroutineDispatcher= Dispatchers.IO
    )

    abstract fun <T, Params>executeCoroutine(
        params: Params,
        task: suspend (Params) -> T,
        taskObserver: TaskObserver<T>,
        exceptionFunc: ((Throwable) -> (Unit))?,
        dispatcher: CoroutineDispatcher= Dispatchers.IO
    )

    /**
     * Runs within the caller's coroutine and hands back the task's result.
     */
    abstract suspend fun <T, Params>executeCoroutineInSuspendEnv(params: Params, task: suspend (Params) -> T): T

    abstract fun <T, Params>execute(params: Params, task: (Params) -> T, taskObserver: TaskObserver<T>)

    /**
     * Blocking form that returns the result and declares InterruptedException to callers.
     */
    @Throws(InterruptedException::class)
    abstract fun <T, Params>execute(params: Params, task: (Params) -> T): T
}
