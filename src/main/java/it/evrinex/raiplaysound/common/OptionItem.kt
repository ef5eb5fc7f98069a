/*
 * Describes one option row; extraInfo is a var so the adapter can change the shown text in place.
 */
package it.evrinex.raiplaysound.common

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

open class OptionItem(
    open val key: String,
    open val label: String,
    @DrawableRes open val iconRes: Int,
    val hasSubMenu: Boolean,
    @ColorRes open val color: Int = 0,
    var extraInfo: String = ""
)
