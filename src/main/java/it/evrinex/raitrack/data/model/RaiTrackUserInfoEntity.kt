/*
 * Entity form of user info, filled by `RaiTrackUserInfo.mapToEntity` with named arguments.
 */
package it.evrinex.raitrack.data.model

internal data class RaiTrackUserInfoEntity(
    val gender: String,
    val customerId: String,
    val birthY: Int,
)
