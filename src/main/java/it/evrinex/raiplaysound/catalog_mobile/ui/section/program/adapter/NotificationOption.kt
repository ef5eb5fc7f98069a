package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

/**
 * FollowedOption that also carries whether notifications are enabled and the text shown when they
 * are disabled.
 */
data class NotificationOption(
    override val key: String,
    override val label: String,
    override var checked: Boolean,
    val notificationEnabled: Boolean,
    val notificationDisableText: String
) : FollowedOption(key, label, checked)
