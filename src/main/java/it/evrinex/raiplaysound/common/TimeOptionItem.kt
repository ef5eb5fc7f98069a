/*
 * An uncoloured option row with no submenu that holds a duration in seconds and a checked flag.
 */
package it.evrinex.raiplaysound.common

import androidx.annotation.DrawableRes

data class TimeOptionItem(
    override val key: String,
    override val label: String,
    @DrawableRes override val iconRes: Int,
    val seconds: Int = 0,
    var checked: Boolean = false
) : OptionItem(key, label, iconRes, false, 0)
