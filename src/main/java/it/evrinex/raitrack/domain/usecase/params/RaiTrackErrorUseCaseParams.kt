package it.evrinex.raitrack.domain.usecase.params

import it.evrinex.raitrack.domain.model.track_error.RaiTrackError

data class RaiTrackErrorUseCaseParams(
    val url: String,
    val trackError: RaiTrackError
)
