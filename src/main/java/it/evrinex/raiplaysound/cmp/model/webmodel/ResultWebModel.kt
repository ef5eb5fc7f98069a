/*
 * Groups three nullable string-keyed maps, with ConsentWebModel for purposes and vendors and
 * OptinWebModel for special features.
 */
package it.evrinex.raiplaysound.cmp.model.webmodel

data class ResultWebModel(
    val purpose: MutableMap<String, ConsentWebModel>?,
    val vendor: MutableMap<String, ConsentWebModel>?,
    val specialFeature: MutableMap<String, OptinWebModel>?
) {
    /**
     * Prints under the label ResultConsent, not the class name.
     */
    override fun toString(): String {
        return "ResultConsent(purpose=" + purpose + ", vendor=" + vendor + ", specialFeature=" + specialFeature + ")"
    }
}
