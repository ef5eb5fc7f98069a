/*
 * Holds fixed string names for consent grant flags, a vendor grant, the advertising identifier,
 * the purpose list and the TC string.
 */
package it.evrinex.raiplaysound.player_core.media.service.adv

object AdvUrlConstants {
	
	const val VENDOR_GRANTED: String = "VENDOR_GRANTED"
	const val PURPOSE_GRANTED: String = "PURPOSE_GRANTED"
	const val SPECIAL_GRANTED: String = "SPECIAL_GRANTED"

	const val VENDOR_755_IS_GRANTED: String = "VENDOR_755_IS_GRANTED"
	const val AAID: String = "AAID"

	const val PURPOSE_LIST: String = "PURPOSE_LIST"
	const val TC_STRING: String = "TC_STRING"
}
