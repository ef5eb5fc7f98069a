/*
 * Copies the three profiled-advertising values from the entity into the domain model without
 * changing them.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.response.ProfiledAdvEntity
import it.evrinex.login.domain.model.response.ProfiledAdv

fun ProfiledAdvEntity.mapToDomain() = ProfiledAdv(
    pubblicitaProfilata = pubblicitaProfilata,
    pubblicitaProfilataV = pubblicitaProfilataV,
    privacyPubblicitaIsAccepted = privacyPubblicitaIsAccepted
)
