/*
 * Runs tasks in coroutines in three ways: it blocks the caller until a result arrives, launches a
 * job that reports to a TaskObserver, or launches a suspend task under a logging exception
 * handler. The blocking and observer paths both get their value from createCoroutineAsync, which
 * reads the current dispatcher and optional exceptionHandler at each call. Each launch stores its
 * Job in jobExecutor, replacing the previous one, so cancel() reaches only the most recent launch.
 */
package it.evrinex.raiplaysound.usecase.library.presentation.coroutines

import android.util.Log
import it.evrinex.raiplaysound.usecase.library.core.TaskExecutor
import it.evrinex.raiplaysound.usecase.library.core.TaskObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class CoroutinesTaskExecutor : TaskExecutor() {

    private var exceptionHandler: CoroutineExceptionHandler? = null

    private var jobExecutor: Job = Job()

    private var dispatcher: CoroutineDispatcher = Dispatchers.Default

    @Throws(InterruptedException::class)
    override fun <T, Params> execute(params : Params, task: (Params) -> T): T = runBlocking(jobExecutor.takeIf { it.isActive } ?: Job().also { jobExecutor = it }){
        createCoroutineAsync(params, task).await()
    }

    override fun <T, Params> execute(params: Params, task: (Params) -> T, taskObserver : TaskObserver<T>) {
        // Launches on the IO dispatcher whatever dispatcher is set, while the inner async still
        // uses the configured one; a failure rethrown by await() goes to onError instead of
        // escaping the launch.
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            try {
                taskObserver.onSuccess(createCoroutineAsync(params, task).await())
            } catch (error: Exception) {
                taskObserver.onError(error)
            }
        }.also {
            jobExecutor = it
        }
    }

    /**
     * Runs task directly in the caller's coroutine, with no dispatcher switch and no jobExecutor
     * update.
     */
    override suspend fun <T, Params> executeCoroutineInSuspendEnv(params : Params, task: suspend (Params) -> T) = task(params)

    override fun <T, Params> executeCoroutine(
        params : Params,
        task: suspend (Params) -> T,
        exceptionFunc: ((Throwable) -> Unit)?,
        dispatcher: CoroutineDispatcher
    ) {
        CoroutineScope(dispatcher).launch(getDefaultCoroutineExceptionHandler<Params,T>(params,exceptionFunc)) {
            task(params)
        }.also {
            jobExecutor = it
        }
    }

    override fun <T, Params> executeCoroutine(
        params : Params,
        task: suspend (Params) -> T,
        taskObserver : TaskObserver<T>,
        exceptionFunc: ((Throwable) -> Unit)?,
        dispatcher: CoroutineDispatcher
    ) {
        CoroutineScope(dispatcher).launch(getDefaultCoroutineExceptionHandler<Params,T>(params,exceptionFunc,taskObserver)) {
                // The async child is the launch's own child, so a throw in task fails the launch
                // and reaches the handler's onError instead of onSuccess.
                val response = async { task(params) }
                taskObserver.onSuccess(response.await())
        }.also {
            jobExecutor = it
        }
    }

    private fun <T, Params> createCoroutineAsync(params : Params, task: (Params) -> T): Deferred<T> =
        CoroutineScope(dispatcher).run {
            // Adds exceptionHandler to the scope's context only when one has been set; either way
            // the async runs in a new scope that no other job here parents.
            exceptionHandler?.let{ errorHandler -> plus(errorHandler).async { task(params) } } ?:
                this.async { task(params) }
        }

    fun dispatcher(dispatcher: CoroutineDispatcher) {
        this.dispatcher = dispatcher
    }

    fun exceptionHandler(exceptionHandler: CoroutineExceptionHandler) {
        this.exceptionHandler = exceptionHandler
    }

    fun jobExecutor(): Job = jobExecutor

    /**
     * Cancels only the most recently stored job, so earlier launches keep running.
     */
    fun cancel() {
        jobExecutor.cancel()
    }

    /**
     * Logs the exception with params, then calls exceptionFunc and taskObserver.onError, skipping
     * either when it is null.
     */
    private fun <Params,T>getDefaultCoroutineExceptionHandler(params : Params, exceptionFunc: ((Throwable) -> Unit)? = null, taskObserver: TaskObserver<T>? = null) = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("Coroutine Exc", "exception -> $exception on $params")
            exceptionFunc?.invoke(exception)
            taskObserver?.onError(exception)
        }
    }

}
