/*
 * Converts a registration response into its entity: missing text fields become empty strings,
 * social and raisso stay null when absent, and raisso is also given the response's refreshToken,
 * ua and userUpdate.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.RegistrationEntity
import it.evrinex.login.remote.model.response.RegistrationResponse

fun RegistrationResponse.mapToEntity(): RegistrationEntity = RegistrationEntity(
    response = this.response ?: "",
    social = social?.mapToEntity(),
    authorization = this.authorization ?: "",
    detail = this.detail ?: "",
    raisso = raisso?.mapToEntity(refreshToken, ua, this.userUpdate),
    title = this.title ?: "",
    message = this.message ?: "",
)
