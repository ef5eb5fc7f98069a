/*
 * An option row with no submenu that also holds mutable text to share; as a data class, equality
 * compares all five constructor fields.
 */
package it.evrinex.raiplaysound.common

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class ShareOptionItem(
    override val key: String,
    override val label: String,
    @DrawableRes override val iconRes: Int,
    @ColorRes override val color: Int = 0,
    var textToShare: String = "", //the full text that will be shared
) : OptionItem(key, label, iconRes, false, color)
