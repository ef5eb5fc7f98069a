/*
 * Stand-in for the Webtrekk / Mapp SDK v5 events (see webtrekk.android.sdk.Webtrekk): what a page, action
 * or media request carries.
 */
package webtrekk.android.sdk.events

import webtrekk.android.sdk.events.eventParams.EventParameters
import webtrekk.android.sdk.events.eventParams.MediaParameters
import webtrekk.android.sdk.events.eventParams.PageParameters
import webtrekk.android.sdk.events.eventParams.SessionParameters
import webtrekk.android.sdk.events.eventParams.UserCategories

data class PageViewEvent(val name: String) {
    var pageParameters: PageParameters? = null
    var userCategories: UserCategories? = null
    var sessionParameters: SessionParameters? = null
}

data class ActionEvent(val name: String) {
    var eventParameters: EventParameters? = null
    var userCategories: UserCategories? = null
}

data class MediaEvent(val pageName: String, val parameters: MediaParameters) {
    var eventParameters: EventParameters? = null
}
