/*
 * Callback receiving a task's outcome, either the result or the thrown failure.
 */
package it.evrinex.raiplaysound.usecase.library.core

abstract class TaskObserver<in T>(){
    abstract fun onSuccess(value:T)
    abstract fun onError(t:Throwable)
}
