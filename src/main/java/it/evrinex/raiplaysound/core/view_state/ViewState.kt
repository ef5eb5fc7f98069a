package it.evrinex.raiplaysound.core.view_state

/**
 * What a screen shows of one request: loading, its value, or its error.
 */
sealed class ViewState<out T> {
    object OnLoading : ViewState<Nothing>()
    class OnSuccess<T>(val value: T) : ViewState<T>()
    class OnError(val error: Throwable) : ViewState<Nothing>()
}
