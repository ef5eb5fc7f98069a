/*
 * Payload of a UI action event: the element's link, title, type and position, plus app type,
 * optional user info and query, and consent data.
 */
package it.evrinex.raiplaysound.analytics.domain.model

import it.evrinex.raiplaysound.analytics.domain.ElementType
import it.evrinex.raiplaysound.analytics.utils.AppType

data class ActionEventAnalytics(
    val weblink: String,
    val title: String,
    val type: ElementType,
    val subType: String,
    val position: Int,
    val label: String,
    val appType: AppType,
    val userInfo: UserInfo?,
    val query: String?,
    val tcString: String,
    val consentGranted: String?,
)
