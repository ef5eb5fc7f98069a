/*
 * Copies the response, message, title and detail of a generic error response into a session error
 * as they are, with no defaults for missing values.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.domain.model.SessionError
import it.evrinex.login.remote.model.response.GenericErrorResponse

fun GenericErrorResponse.toSessionError(): SessionError = SessionError(
    response = this.response,
    message = message,
    title = title,
    detail = detail
)
