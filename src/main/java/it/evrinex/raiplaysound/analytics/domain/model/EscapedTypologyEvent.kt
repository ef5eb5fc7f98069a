package it.evrinex.raiplaysound.analytics.domain.model

data class EscapedTypologyEvent(
    val id: String,
    val name: String
)
