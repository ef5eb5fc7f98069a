package ralralio.android.sdk.events.eventParams

import java.util.Locale

/**
 * The user: customer id, birthday, gender and numbered custom categories.
 */
class UserCategories {
    var customerId: String? = null
    var birthday: Birthday? = null
    var gender: Gender? = null
    var customCategories: Map<Int, String> = emptyMap()

    data class Birthday(val day: Int, val month: Int, val year: Int)

    enum class Gender(val code: String) { MALE("1"), FEMALE("2"), UNKNOWN("3") }

    /**
     * The request parameters: "cd" customer id, "uc707" birthday as yyyyMMdd, "uc706" gender and
     * "uc<n>" for each custom category.
     */
    fun toHasMap(): Map<String, String> = linkedMapOf<String, String>().apply {
        customerId?.let { put("cd", it) }
        birthday?.let { put("uc707", String.format(Locale.US, "%04d%02d%02d", it.year, it.month, it.day)) }
        gender?.let { put("uc706", it.code) }
        customCategories.forEach { (key, value) -> put("uc$key", value) }
    }

    override fun toString() = toHasMap().toString()
}
