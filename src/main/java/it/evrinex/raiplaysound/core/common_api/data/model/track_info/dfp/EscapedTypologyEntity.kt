package it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp

data class EscapedTypologyEntity(
    val id: String,
    val name: String,
)
