package it.evrinex.raiplaysound.core.common_api.data.model.podcast_info

data class SocialEntity(
    val name: String,
    val url: String
)
