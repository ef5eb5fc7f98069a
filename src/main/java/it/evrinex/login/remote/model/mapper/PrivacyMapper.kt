/*
 * Maps a privacy-update network response to its entity, turning each missing string field, esito
 * included, into an empty string.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.PrivacyUpdateEntity
import it.evrinex.login.remote.model.response.PrivacyUpdateResponse

internal fun PrivacyUpdateResponse.mapToEntity(): PrivacyUpdateEntity = PrivacyUpdateEntity(
    message = this.message ?: "",
    title = this.title ?: "",
    response = this.response ?: "",
    detail = this.detail ?: "",
    esito = this.esito ?: ""
)
