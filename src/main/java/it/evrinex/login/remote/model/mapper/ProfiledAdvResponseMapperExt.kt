/*
 * Maps the profiled-advertising consent response to its entity, defaulting both flags to false and
 * pubblicitaProfilataV to an empty string when absent.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.ProfiledAdvEntity
import it.evrinex.login.remote.model.response.ProfiledAdvResponse

internal fun ProfiledAdvResponse.mapToEntity() = ProfiledAdvEntity(
                                                    pubblicitaProfilata = this.pubblicitaProfilata ?: false,
                                                    pubblicitaProfilataV = this.pubblicitaProfilataV ?: "",
                                                    privacyPubblicitaIsAccepted = this.privacyPubblicitaIsAccepted ?: false
)
