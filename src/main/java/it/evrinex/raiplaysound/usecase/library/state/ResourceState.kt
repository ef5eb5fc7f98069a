/*
 * Holds one of two outcomes: a success carrying a value, or an error carrying a Throwable.
 */
package it.evrinex.raiplaysound.usecase.library.state

sealed class ResourceState<out T> {
    class OnSuccess<T>(val value: T) : ResourceState<T>()
    class OnError(val error: Throwable) : ResourceState<Nothing>()
}
