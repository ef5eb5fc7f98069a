/*
 * Decides whether a named library may be turned on by comparing the consents it needs with the
 * consents stored in the default shared preferences, and reports the granted consents as one
 * string. Both canBeEnabled and getConsentGranted read and parse the stored JSON again on every
 * call, so each reflects the latest saved value.
 */
package it.evrinex.raiplaysound.cmp

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.cmp.model.mapper.ResultMapper
import it.evrinex.raiplaysound.cmp.model.webmodel.ResultWebModel
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedPreferencesUtils

class CmpManager(context: Context, private val libraryConsentNeededMap: Map<String, ResultConsents>) {

    private val sharedPreferenceUtil: SharedPreferencesUtils =
        SharedPreferencesUtils(PreferenceManager.getDefaultSharedPreferences(context))

    fun canBeEnabled(libraryName: String): Boolean {
        // A library missing from the map needs no consent and is allowed without reading
        // preferences.
        val consentNeeded = libraryConsentNeededMap[libraryName] ?: return true

        val resultConsents = resultParser(readDecodedJson())

        // Every needed purpose, vendor and special feature must be granted; the first group with a
        // missing entry returns false.
        if (isNotGranted(consentNeeded.purpose, resultConsents.purpose))
            return false
        if (isNotGranted(consentNeeded.vendor, resultConsents.vendor))
            return false
        return !isNotGranted(consentNeeded.specialFeature, resultConsents.specialFeature)
    }


    private fun resultParser(resultJson: String): ResultConsents {
        return ResultMapper.transform(
            Gson().fromJson(
                resultJson,
                ResultWebModel::class.java
            )
        )
    }

    private fun readDecodedJson() = sharedPreferenceUtil.readString("decoded_json_key")

    val tcString: String
        get() = sharedPreferenceUtil.readString("IABTCF_TCString")

    fun getConsentGranted(): String {
        val resultConsents = resultParser(readDecodedJson())

          val purpose = resultConsents.purpose.joinToString (",")
          val specialFeature = resultConsents.specialFeature.joinToString (","){
              "sf$it"
          }

        // For purposes ["1","3"] and special features ["2"] the result is "1,3,sf2"; with only
        // purposes it is "1,3", and with neither it is empty.
        return when {
           ! purpose.isBlank() && ! specialFeature.isBlank() -> "${purpose},${specialFeature}"
           purpose.isBlank() && ! specialFeature.isBlank() -> "${specialFeature}"
              !purpose.isBlank() && specialFeature.isBlank() -> "${purpose}"
              else -> ""
          }
    }

    /**
     * Needed ["1","2"] minus granted ["1"] leaves ["2"], so it is not granted; an empty needed
     * list always counts as granted.
     */
    private fun isNotGranted(consentNeeded: List<String>, consentGranted: List<String>) =
        !consentNeeded.minus(consentGranted).isEmpty()
}
