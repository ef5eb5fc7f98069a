/*
 * Sealed result of an operation: loading, success with a value, or failure with an error, which
 * may also carry the raw response body.
 */
package it.evrinex.login.domain.utils

import okhttp3.ResponseBody

sealed class ResourceState<out T> {
    object OnLoading : ResourceState<Nothing>()
    class OnSuccess<out T>(val value: T) : ResourceState<T>()
    class OnError(val error: Throwable) : ResourceState<Nothing>()
    class OnErrorLP(val error: Throwable, val errorBody: ResponseBody?) : ResourceState<Nothing>()
}
