/*
 * Carries the Retrofit response, a status and an optional SessionError, and is caught by any
 * HttpException handler.
 */
package it.evrinex.login.data.model

import it.evrinex.login.domain.model.SessionError
import retrofit2.HttpException
import retrofit2.Response

data class ApiErrorException(
    val response: Response<*>,
    val status: Int,
    val error: SessionError?
) : HttpException(
    response
)
