/*
 * Builds the registration domain model by copying plain fields and converting the nested social
 * and raisso objects.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.response.RegistrationEntity
import it.evrinex.login.domain.model.response.Registration

/**
 * The nested objects go through their own mapToDomain extensions only when they are non-null.
 */
fun RegistrationEntity.mapToDomain() = Registration(
    response = response,
    social = social?.mapToDomain(),
    authorization = authorization,
    detail = detail,
    raisso = raisso?.mapToDomain(),
    title = title,
    message = message
)
