/*
 * Converts a refresh-token network response, with its optional consent object, into data-layer
 * entities. RefreshTokenResponse.mapToEntity hands the nested consent to
 * ConsentsResponse.mapToEntity, and Kotlin picks that extension by its receiver type.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.ConsentsEntity
import it.evrinex.login.data.model.response.RefreshTokenEntity
import it.evrinex.login.remote.model.response.ConsentsResponse
import it.evrinex.login.remote.model.response.RefreshTokenResponse

/**
 * consent stays null when the response has none. Other missing strings become empty, so only
 * consent needs a null check.
 */
internal fun RefreshTokenResponse.mapToEntity(): RefreshTokenEntity = RefreshTokenEntity(
                                                                        consent = this.consent?.mapToEntity(),
                                                                        token = this.token ?: "",
                                                                        message = this.message ?: "",
                                                                        response = this.response ?: "",
                                                                        detail = this.detail ?: ""
)

/**
 * Runs only when the response carries a consent. A missing multidevice flag becomes false and
 * missing provenienza or consentData become empty strings.
 */
internal fun ConsentsResponse.mapToEntity(): ConsentsEntity = ConsentsEntity(
                                                                provenienza = this.provenienza ?: "",
                                                                consentData = this.consentData ?: "",
                                                                multidevice = this.multidevice ?: false
)
