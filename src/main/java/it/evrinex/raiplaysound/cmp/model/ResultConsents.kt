/*
 * Holds the granted consent keys as three lists: purposes, vendors and special features.
 */
package it.evrinex.raiplaysound.cmp.model

data class ResultConsents(
    val purpose: List<String>,
    val vendor: List<String>,
    val specialFeature: List<String>
) {
    override fun toString(): String =
        "purpose=$purpose, vendor=$vendor, specialFeature=$specialFeature"
}
