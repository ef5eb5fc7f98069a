/*
 * Two extension helpers: one gives a base URL a trailing slash, and the other parses a response
 * body as JSON into the given class, returning null on a blank body or any exception.
 */
package it.evrinex.login.domain.utils

import com.google.gson.Gson

import okhttp3.ResponseBody

/**
 * For example, "a/b" becomes "a/b/", while "a/b/" is returned unchanged.
 */
fun String.checkBaseUrl(): String = if (this.endsWith("/"))
    this
else
    "$this/"

inline fun <reified T> ResponseBody.convertToClass(typeClass: Class<T>): T? =
    try {
        val jsonBody = this.source().readUtf8()
        if (jsonBody.isNotBlank()) {
            val obj = Gson().fromJson<T>(jsonBody, typeClass)
            close()
            obj
        } else null
    } catch (e: Exception) {
        null
    }
