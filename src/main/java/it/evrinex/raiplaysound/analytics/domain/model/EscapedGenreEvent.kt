package it.evrinex.raiplaysound.analytics.domain.model

data class EscapedGenreEvent(
    val id: String,
    val name: String
)
