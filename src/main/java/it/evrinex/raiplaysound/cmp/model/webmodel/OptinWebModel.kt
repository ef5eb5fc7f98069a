/*
 * Holds one nullable optin flag, the value type of ResultWebModel's specialFeature map.
 */
package it.evrinex.raiplaysound.cmp.model.webmodel

data class OptinWebModel(
    val optin: Boolean?
)
