/*
 * Holds preference key names and the OIL and IAB prefixes that filter which entries are read and
 * written.
 */
package it.evrinex.raiplaysound.cmp.utils

object Constants {
    const val TC_STRING = "IABTCF_TCString"
    const val PURPOSE_KEY = "purpose_key"
    const val VENDOR_KEY = "vendor_key"
    const val SPECIAL_FEATURES_KEY = "special_features_key"
    const val DEFAULT_SHARED_PREFERENCES = "default_shared_preferences"
    /**
     * This key lacks both prefixes, so getAll never includes it.
     */
    const val DECODED_JSON = "decoded_json_key"

    const val OIL = "OIL"
    const val IAB = "IAB"
}
