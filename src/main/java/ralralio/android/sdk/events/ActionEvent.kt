package ralralio.android.sdk.events

import ralralio.android.sdk.events.eventParams.EventParameters
import ralralio.android.sdk.events.eventParams.UserCategories

/**
 * A click or other user action, sent with its name as "ct".
 */
class ActionEvent(val name: String) {
    var eventParameters: EventParameters? = null
    var userCategories: UserCategories? = null
}

internal fun ActionEvent.toParams(): Map<String, String> = linkedMapOf("ct" to name).apply {
    eventParameters?.parameters?.forEach { (key, value) -> value?.let { put("ck$key", it) } }
    userCategories?.let { putAll(it.toHasMap()) }
}
