/*
 * Copies a privacy update response entity into its domain model field by field, adding no
 * defaults.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.response.PrivacyUpdateEntity
import it.evrinex.login.domain.model.response.PrivacyUpdate

fun PrivacyUpdateEntity.mapToDomain() = PrivacyUpdate(

    message = message,
    response = response,
    esito = esito,
    detail = detail,
    title = title

)
