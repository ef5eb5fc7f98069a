/*
 * Extension helpers read a ResourceState without a `when` block. The getters cast without
 * checking, so callers must test `isSuccessful` first. The multi-argument `getError` overloads
 * return the error of the first failed call in argument order.
 */
package it.evrinex.raiplaysound.usecase.library.state

fun <T> ResourceState<T>.isSuccessful(): Boolean {
    return this is ResourceState.OnSuccess
}

/**
 * On an OnError state the cast throws ClassCastException instead of returning a value.
 */
fun <T> ResourceState<T>.getValue(): T {
    val state = this as ResourceState.OnSuccess
    return state.value
}

fun <T> ResourceState<T>.getError(): Throwable {
    val state = this as ResourceState.OnError
    return state.error
}

/**
 * Needs at least one failed state: if both succeeded, the second cast throws ClassCastException.
 */
fun <T, R> ResourceState<T>.getError(secondaryApiCall: ResourceState<R>): Throwable {
    return if (!this.isSuccessful()) this.getError() else secondaryApiCall.getError()
}

fun <T, R, S> ResourceState<T>.getError(secondaryApiCall: ResourceState<R>, thirdApiCall: ResourceState<S>): Throwable {
    return if (!this.isSuccessful()) {
        this.getError()
    } else if (!secondaryApiCall.isSuccessful()) {
        secondaryApiCall.getError()
    } else {
        thirdApiCall.getError()
    }
}

/**
 * The JvmName keeps the property getter from clashing on the JVM with the function `getValue()`.
 */
val <T> ResourceState<T>.value: T
    @JvmName("value") get() = getValue()

val <T> ResourceState<T>.error: Throwable
    @JvmName("error") get() = getError()

val <T> ResourceState<T>.isSuccessful: Boolean
    @JvmName("successful") get() = isSuccessful()
