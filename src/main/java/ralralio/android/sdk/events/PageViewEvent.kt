package ralralio.android.sdk.events

import ralralio.android.sdk.events.eventParams.PageParameters
import ralralio.android.sdk.events.eventParams.SessionParameters
import ralralio.android.sdk.events.eventParams.UserCategories

/**
 * A page view; name is the page's name.
 */
class PageViewEvent(val name: String) {
    var pageParameters: PageParameters? = null
    var userCategories: UserCategories? = null
    var sessionParameters: SessionParameters? = null
}

internal fun PageViewEvent.toParams(): Map<String, String> = linkedMapOf<String, String>().apply {
    pageParameters?.let { page ->
        page.parameters.forEach { (key, value) -> put("cp$key", value) }
        page.pageCategory.forEach { (key, value) -> put("cg$key", value) }
        if (page.search.isNotEmpty()) put("is", page.search)
    }
    sessionParameters?.parameters?.forEach { (key, value) -> put("cs$key", value) }
    userCategories?.let { putAll(it.toHasMap()) }
}
