package it.evrinex.raitrack.domain.model

data class RaiTrackUserInfo(
    val gender: String,
    val customerId: String,
    val birthY: Int
)
