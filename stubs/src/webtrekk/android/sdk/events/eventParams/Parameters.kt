/*
 * Stand-in for the Webtrekk / Mapp SDK v5 event parameters (see webtrekk.android.sdk.Webtrekk): numbered
 * custom parameters and categories, media and user data.
 */
package webtrekk.android.sdk.events.eventParams

data class EventParameters(var parameters: Map<Int, String?> = emptyMap())

data class PageParameters(
    var parameters: Map<Int, String> = emptyMap(),
    var pageCategory: Map<Int, String> = emptyMap(),
    var search: String = ""
)

data class SessionParameters(var parameters: Map<Int, String> = emptyMap())

data class MediaParameters(val name: String, val action: String, val position: Number, val duration: Number) {
    var soundIsMuted: Boolean? = null
    var soundVolume: Int? = null
    var customCategories: Map<Int, String> = emptyMap()
}

data class UserCategories(
    var customerId: String? = null,
    var birthday: Birthday? = null,
    var gender: Gender? = null,
    var customCategories: Map<Int, String> = emptyMap()
) {
    data class Birthday(val day: Int, val month: Int, val year: Int)

    enum class Gender { MALE, FEMALE, UNKNOWN }
}
