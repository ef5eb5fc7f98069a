@file:JvmName("ShareAdapterKt")

package it.evrinex.raiplaysound.share

/**
 * View types returned by getItemViewType. They only need to differ from each other.
 */
internal const val TIME = 0

internal const val SHARE = 1
