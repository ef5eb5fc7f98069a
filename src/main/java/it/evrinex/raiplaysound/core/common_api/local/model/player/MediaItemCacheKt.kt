@file:JvmName("MediaItemCacheKt")

package it.evrinex.raiplaysound.core.common_api.local.model.player

/**
 * Multi-character token, so a lone "|" or "=" does not match it.
 */
const val SEPARATOR_LIST_NATIVE = "|=|"
