package it.evrinex.login.domain.model.response

/**
 * A data class representing the response received from an unpairing operation.
 *
 * @param message A message indicating the result of the unpairing operation.
 * @param response The response from the unpairing operation.
 */
data class Unpairing(
    val message: String,
    val response: String
)
